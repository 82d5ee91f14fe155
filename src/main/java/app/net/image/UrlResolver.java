package app.net.image;

/** Rewrites addresses before they are requested. */
public class UrlResolver {

    public interface Resolver extends DefaultHttpStack.Config {
    }
}
