package app.ui.songlist;

import android.view.View;

import e.a.a.g_2;

public class ClearDialogClickListener implements View.OnClickListener {
    public final SearchFragment host;

    @Override
    public void onClick(View v) {
        g_2.a_2 dialogBuilder = new g_2.a_2(host.Y);
        dialogBuilder.a(2131755091);
        dialogBuilder.h(2131755088);
        dialogBuilder.f(2131755335);
        dialogBuilder = dialogBuilder.e(2131755049);
        dialogBuilder.G = d.i.b.a_2.b(host.Y, 2131099684);
        dialogBuilder.z = true;
        dialogBuilder.u = new ClearHistoryCallback(host);
        dialogBuilder.v = new DismissDialogCallback(host);
        new g_2(dialogBuilder).show();
    }

    public ClearDialogClickListener(SearchFragment host) {
        this.host = host;
    }
}
