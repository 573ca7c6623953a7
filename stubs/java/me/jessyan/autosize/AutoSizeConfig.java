// Stand-in for AndroidAutoSize (me.jessyan.autosize), written for this project from the app's
// call sites; it is not the library's source. Density adaptation is not rebuilt: this is a no-op.
package me.jessyan.autosize;

public final class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        return this;
    }
}
