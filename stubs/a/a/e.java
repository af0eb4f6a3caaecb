// Stand-in for the stream statistics library: one stream's figures.
package a.a;

public class e {
    public String a; // song title
    public int d; // current listeners
    public int e; // max listeners
    public int f; // peak listeners
    public String g; // bitrate
    public String h; // server title
    public String i; // content type
    public String j; // genre
}
