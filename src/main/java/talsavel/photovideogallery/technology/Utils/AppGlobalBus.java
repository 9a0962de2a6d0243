package talsavel.photovideogallery.technology.Utils;

import com.squareup.otto.Bus;

/**
 * The one Otto bus the grids post their selection messages on. Every post and register happens
 * on the main thread, so the default main-thread enforcer is kept.
 */
public class AppGlobalBus {
    private static final Bus bus = new Bus();

    public static Bus getBus() {
        return bus;
    }
}
