/*
 * SupportActivity subclass whose onCreate only calls through to the superclass.
 */
package app.ui;

import android.os.Bundle;

public class HostActivity extends me.yokeyword.fragmentation.SupportActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
    }
    
}
