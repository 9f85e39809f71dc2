// Stand-in for the LayaAir engine's interface to the app that hosts it.
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
    /** The folder where the game's cache lives. */
    String getCacheDir();
}
