// The host's part of a start: the stand-in server (stubs/) with a world named "world" in run/,
// the built plugin loaded from its jar through its plugin.yml, enabled, one tick, disabled.
import java.io.File;
import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public class Start {
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("run"), "world");
        Plugin plugin = server.loadPlugin(new File("target/MonolithAPI-1.0.0.jar"));
        server.getPluginManager().enablePlugin(plugin);
        server.getScheduler().tick();
        server.getScheduler().awaitAsync();
        server.getPluginManager().disablePlugin(plugin);
    }
}
