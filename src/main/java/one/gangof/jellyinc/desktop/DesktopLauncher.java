/*
 * Opens the game in a fixed, non-resizable 480 by 800 window, the same size as the stage viewport,
 * with the desktop platform service.
 */
package one.gangof.jellyinc.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import one.gangof.jellyinc.Main;

public class DesktopLauncher {
    public static void main(String[] arg) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(480, 800);
        config.setResizable(false);
        new Lwjgl3Application(new Main(new DesktopPlatformService()), config);
    }
}
