package banner;

import android.view.View;

/** The place in the layout where a banner is shown. */
public class ViewHolder {

    public final View itemView;

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
