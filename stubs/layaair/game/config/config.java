// Stand-in for the LayaAir engine's settings.
package layaair.game.config;

public class config {
    private static final config instance = new config();

    /** Whether the game checks for a network before it starts. */
    public boolean m_bCheckNetwork = true;

    public static config GetInstance() {
        return instance;
    }
}
