// Stand-in for the DateUtils B4X code module, written from the app's calls: the app only runs its process globals.
package b4a.example;

public class dateutils {
    public static String _process_globals() throws Exception { return ""; }
}
