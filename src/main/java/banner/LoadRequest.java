package banner;

/** A banner load, and the holder that shows the banner once it is loaded. */
public class LoadRequest {

    public final ViewHolder holder;

    public LoadRequest(ViewHolder holder) {
        this.holder = holder;
    }
}
