package com.gardavik.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardavik.dxversion.R;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.image.DownloadImage;
import com.gardavik.util.string.StringUtils;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 按 from/to 把 Map 数据绑定到列表项视图的适配器
 * 
 */
@SuppressWarnings("deprecation")
public class ExtAdapter extends BaseAdapter {
    /**
     * Maps each row view this adapter inflated to its bound views, in the order of mTo. An entry
     * goes away once its row view is collected.
     */
    private final WeakHashMap<View, View[]> mHolders = new WeakHashMap<View, View[]>();

    public static Hashtable<String, Bitmap> imgBpCache = null;

    private DownloadImage loadImage;

    private Context context;

    private boolean isQ = false;

    private LayoutInflater mInflater;

    private List<? extends Map<String, ?>> mData;

    private int mResource;

    private int mDropDownResource;

    private int[] mTo;

    private String[] mFrom;

    /**
     * Constructor
     * 
     * @param context
     *            The context where the View associated with this adapter
     *            is running
     * @param data
     *            A List of Maps. Each entry in the List corresponds to one row
     *            in the list. The Maps contain the data for each row, and
     *            should include all the entries specified in "from"
     * @param resource
     *            Resource identifier of a view layout that defines the views
     *            for this list item. The layout file should include at least
     *            those named views defined in "to"
     * @param from
     *            The keys of the Map entries to display.
     * @param to
     *            The views that should display the entries named in "from".
     *            These should be TextViews or ImageViews.
     */
    public ExtAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
        mData = data;
        // Drop-down views use the row layout until setDropDownViewResource changes it.
        mDropDownResource = resource;
        mResource = resource;
        mFrom = from;
        mTo = to;
        this.context = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each adapter starts its own DownloadImage, and image urls in setViewImage go through it.
        loadImage = new DownloadImage();
    }

    /**
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        // mData must not be null. upDataList(null) makes this throw NullPointerException, although
        // bindView checks for null.
        return mData.size();
    }

    /**
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    /**
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * @see android.widget.Adapter#getView(int, View, ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(position, convertView, parent, mResource);
    }

    private View createViewFromResource(int position, View convertView, ViewGroup parent, int resource) {
        View v;
        if (convertView == null) {
            // Passing parent with false gives the row the parent's layout params without adding it
            // to the parent.
            v = mInflater.inflate(resource, parent, false);

            final int[] to = mTo;
            final int count = to.length;
            final View[] holder = new View[count];

            for (int i = 0; i < count; i++) {
                // An id missing from the layout leaves a null entry, which bindView skips.
                holder[i] = v.findViewById(to[i]);
            }

            mHolders.put(v, holder);

        } else {
            v = convertView;
        }

        bindView(position, v);

        return v;
    }

    /**
     * <p>
     * Sets the layout resource to create the drop down views.
     * </p>
     * 
     * @param resource
     *            the layout resource defining the drop down views
     * @see #getDropDownView(int, android.view.View, android.view.ViewGroup)
     */
    public void setDropDownViewResource(int resource) {
        mDropDownResource = resource;
    }

    /**
     * @see android.widget.Adapter#getDropDownView(int, android.view.View,
     *      android.view.ViewGroup)
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(position, convertView, parent, mDropDownResource);
    }

    private void bindView(int position, View view) {
        // A position past the data leaves the view showing whatever it held before.
        if ((mData == null) || (position >= mData.size())) {
            return;
        }
        final Map<String, ?> dataSet = mData.get(position);
        if (dataSet == null) {
            return;
        }

        // convertView must come from this adapter. A view not in mHolders gives a null holder and
        // a NullPointerException below.
        final View[] holder = mHolders.get(view);
        final String[] from = mFrom;
        final int[] to = mTo;
        final int count = to.length;

        for (int i = 0; i < count; i++) {
            final View v = holder[i];
            if (v != null) {
                // from needs at least as many keys as to has ids, otherwise this index fails.
                final Object data = dataSet.get(from[i]);
                String text;
                if (data == null) {
                    text = "";
                } else {
                    text = data.toString();
                }
                if (text == null) {
                    text = "";
                }

                // The view's tag selects the binding: "comment", "distance" and "price" for text,
                // "q+" for images. Untagged views get plain text.
                if (v instanceof TextView) {
                    if (v.getTag() != null && v.getTag().equals("comment")) {
                        if (text instanceof String) {
                            setViewText((TextView) v, (String) text);
                        }
                    } else if (v.getTag() != null && v.getTag().equals("distance")) {
                        if (text instanceof String) {
                            // A non-empty distance gets str_far and a space in front; for example,
                            // "2km" becomes str_far + " 2km". An empty distance hides the view.
                            if (!text.equals("") && text != null) {
                                setViewText((TextView) v, context.getResources().getString(R.string.str_far) + " "
                                        + (String) text);
                                ((TextView) v).setVisibility(View.VISIBLE);

                            } else {
                                ((TextView) v).setVisibility(View.GONE);
                            }
                        }
                    } else if (v.getTag() != null && v.getTag().equals("price")) {
                        setViewText((TextView) v, (String) text);
                        // The layout must contain anchor_1; an empty price hides it.
                        if (StringUtils.isEmpty(text)) {
                            ((TextView) (view.findViewById(R.id.anchor_1))).setVisibility(View.GONE);
                        } else {
                            ((TextView) (view.findViewById(R.id.anchor_1))).setVisibility(View.VISIBLE);
                        }
                    } else {
                        setViewText((TextView) v, text);
                    }

                } else if (v instanceof ImageView) {
                    if (v.getTag() != null && v.getTag().equals("q+")) {

                        // For "q+", the data must be a Boolean; null or any other type throws
                        // here. With true, text is "true", so setViewImage draws q_icon_01 and
                        // skips the download. The layout must contain
                        // listview_item_defalut_hotel_img.
                        if ((Boolean) data) {
                            isQ = true;
                            ((ImageView) v).setVisibility(View.VISIBLE);
                            ((View) v.getParent()).setTag(Integer.valueOf(position));
                            setViewImage((ImageView) v, text, isQ, position);
                            view.findViewById(R.id.listview_item_defalut_hotel_img).setVisibility(View.VISIBLE);
                            isQ = false;
                        } else {
                            ((ImageView) v).setVisibility(View.GONE);
                            view.findViewById(R.id.listview_item_defalut_hotel_img).setVisibility(View.VISIBLE);
                        }

                    } else {
                        // An Integer is used directly as a resource id. Anything else goes through
                        // the text path, with the parent's tag set to the row position.
                        if (data instanceof Integer) {
                            setViewImage((ImageView) v, (Integer) data);
                        } else {
                            ((View) v.getParent()).setTag(Integer.valueOf(position));
                            setViewImage((ImageView) v, text, false, position);
                        }
                    }

                } else {
                    // Any bound view other than a TextView or an ImageView fails the whole row.
                    throw new IllegalStateException(v.getClass().getName() + " is not a "
                            + " view that can be bounds by this SimpleAdapter");
                }
            }
        }
    }

    /**
     * Sets an image resource on the ImageView.
     * 
     * @param v
     *            ImageView to receive an image
     * @param value
     *            the image resource id
     */
    public void setViewImage(ImageView v, int value) {
        v.setImageResource(value);
    }

    /**
     * Sets the image for an ImageView. A numeric value is treated as an image
     * resource id; any other value except "true"/"false" is downloaded as an
     * image url. "0" leaves the view unchanged.
     * 
     * @param v
     *            ImageView to receive an image
     * @param value
     *            resource id or image url
     */
    public void setViewImage(ImageView v, String value, boolean isAddQ, int position) {
        if (isAddQ) {
            v.setImageDrawable(context.getResources().getDrawable(R.drawable.q_icon_01));
        }
        if (DXLogUtil.DEBUG) {
            DXLogUtil.i(value + " ExtAdapter setViewImage isAddQ " + isAddQ);
        }
        // value must not be null; bindView always passes non-null text.
        if (value.equals("0")) {

        } else {
            try {
                // For a url, the parseInt failure is the normal route to the download.
                v.setImageResource(Integer.parseInt(value));
            } catch (NumberFormatException nfe) {
                if (DXLogUtil.DEBUG) {
                    DXLogUtil.e("ExtAdapter setViewImage NumberFormatException value " + value);
                }
                if ("true".equals(value) || "false".equals(value)) {

                } else {
                    loadImage.addTask(value, v);
                    // doTask follows every addTask, so there is one call per bound url.
                    loadImage.doTask();
                }
            }
        }
    }

    /**
     * Sets the text for a TextView and colours the room availability texts.
     * 
     * @param v
     *            TextView to receive text
     * @param text
     *            the text to be set for the TextView
     */
    public void setViewText(TextView v, String text) {
        v.setText(text);

        // Only these three texts change colour; any other text keeps the view's current colour.
        if (context.getString(R.string.str_hotel_hashouse).equals(text)) {
            v.setTextColor(Color.parseColor("#0099ff"));
        } else if (context.getString(R.string.str_hotel_nohouse).equals(text)
                || context.getString(R.string.str_hotel_unknown).equals(text)) {
            v.setTextColor(Color.parseColor("#666666"));
        }

    }

    /**
     * Binds values to views.
     */
    public static interface ViewBinder {
        /**
         * Binds the specified data to the specified view.
         * 
         * @param view
         *            the view to bind the data to
         * @param data
         *            the data to bind to the view
         * @param textRepresentation
         *            a String representation of the supplied data
         * 
         * @return true if the data was bound to the view, false otherwise
         */
        boolean setViewValue(View view, Object data, String textRepresentation);
    }

    public void upDataList(List<? extends Map<String, ?>> data) {
        // Only swaps the reference. The caller must call notifyDataSetChanged for the list to
        // redraw.
        mData = data;
    }
}
