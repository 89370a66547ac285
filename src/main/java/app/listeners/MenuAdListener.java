package app.listeners;

import com.gmail.blueboxware.set.MenuActivity;

public class MenuAdListener extends d.c.b.b.a.c_2 {

    public final MenuActivity activity;

    public MenuAdListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.startGame();
    }

    @Override
    public void e() {}

    @Override
    public void g() {}

}
