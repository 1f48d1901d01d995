package app.ui;

import android.os.Bundle;

public class HostActivity extends i.c.a.e_2 {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
    }
    
}
