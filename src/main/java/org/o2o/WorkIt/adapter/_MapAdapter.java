/*
 * Backs a list or spinner whose first row is a fixed label and whose other rows are model names,
 * kept in the order the list gave them. The constructor fills two maps: mMapPositionKey turns a
 * row position into a model id, and mMap turns that id into the text shown. Lookups go position →
 * id → text, and getPositionByItemId goes back from id to position. Row 0 holds the label, is
 * drawn grey and cannot be selected.
 */
package org.o2o.WorkIt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.o2o.WorkIt.model.api.response._Base;

public class _MapAdapter extends BaseAdapter {


    private final String TAG = _MapAdapter.class.getSimpleName();

    private List<String> params;
    private Context mContext;
    /**
     * Model id to display text; key 0 holds the label.
     */
    private Map<Integer,String> mMap;
    private int mLayoutId;
    private int mTextViewId;
    private String mLabel;
    /**
     * Row position to model id; row 0 maps to key 0 so the label is found like any other row.
     */
    private Map<Integer, Integer> mMapPositionKey;

    public _MapAdapter(){
        init();
    }

    /**
     * For example, label "Choose" and models with ids 7 and 9 give mMap {0:"Choose", 7:…, 9:…} and
     * positions {0:0, 1:7, 2:9}. Only this constructor sets the context and ids that getView
     * needs.
     */
    public <T extends _Base> _MapAdapter(Context context, @LayoutRes int layoutId, @IdRes int textViewId,
                                         List<T> list, String label){
        init();

        mLayoutId = layoutId;
        mContext = context;
        mTextViewId = textViewId;

        mMap.put(0, label);
        mMapPositionKey.put(0, 0);

        // Model rows start at 1 because row 0 is the label.
        int i = 1;
        for(T model : list){
            mMap.put(model.getId(), model.getName());
            mMapPositionKey.put(i, model.getId());
            i++;
        }
        mLabel = label;
    }

    private void init(){
        mMap = new HashMap<>();
        mMapPositionKey = new HashMap<>();
    }

    @Override
    public int getCount() {
        // Counts mMap entries, so the label row is included: 3 in the example above.
        return mMap.size();
    }

    public String getItemByKey(int key){
        return mMap.get(key);
    }

    @Override
    public String getItem(int position) {
        // Unboxing throws a NullPointerException when the position has no entry.
        int key = mMapPositionKey.get(position);
        return mMap.get(key);
    }

    public String getLabel(int position) {
        int key = mMapPositionKey.get(position);
        return mMap.get(key);
    }

    public int getId(int position){
        return mMapPositionKey.get(position);
    }

    /**
     * Linear scan of every position, from id back to row; in the example id 9 gives 2. Returns -1
     * when no row has the id.
     */
    public int getPositionByItemId(int id) {
        Log.d(TAG, "looking for item id : " + id);

        for(int position : mMapPositionKey.keySet()) {
            Log.d(TAG, "position : " + position + " name : " + mMapPositionKey.get(position));
            if(mMapPositionKey.get(position) == id) {
                Log.d(TAG, "returning " + position +" for id : " + id);
                return position;
            }
        }

        return -1;
    }

    @Override
    public long getItemId(int position) {
        // Returns the model id rather than the row, and 0 for the label row.
        return mMapPositionKey.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        }

        String item = getItem(position);
        ((TextView)convertView.findViewById(mTextViewId)).setText(item);

        // Greys the label row's text.
        if(position == 0){
            ((TextView)convertView.findViewById(mTextViewId)).setTextColor(Color.argb(255, 100, 100, 100));
        }

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Keeps the label row from being selected.
        return !(position == 0);
    }
}
