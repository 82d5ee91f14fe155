/*
 * Shows a list of text labels as radio buttons, with at most one row checked. The checked row is
 * tracked only by the index in selectedPosition. Tapping a row's radio button stores that row's
 * index and calls notifyDataSetChanged, so every visible row rebinds and sets its checked state by
 * comparing its own position with the stored one. Row views are reused through a holder kept in
 * the view's tag.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.by.yuquan.app.R;

import java.util.ArrayList;

public class ClassifyAdapter extends BaseAdapter {


    private Context context;
    private LayoutInflater inflater;
    private ArrayList<String> labels = new ArrayList<>();
    /**
     * Starts at 0, so the first label shows as checked before any tap.
     */
    private long selectedPosition = 0;

    public ClassifyAdapter(Context context ,ArrayList<String> dataSource){
        this.labels = dataSource;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public long getItemId(int position) {
        return position;
    }

    public int getCount() {
        return labels.size();
    }

    public Object getItem(int position) {
        return labels.get(position);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ClassifyHolder holder;
        if (convertView == null) {
            holder = new ClassifyHolder();
            convertView = inflater.inflate(R.layout.orderadapteclassificationr_layout_item, null);
            holder.radioButton = (RadioButton) convertView.findViewById(R.id.order_fl_radio);
            convertView.setTag(holder);
        } else {
            holder = (ClassifyHolder) convertView.getTag();
        }
        // A fresh listener is set on each bind because a reused view may now show a different
        // position.
        holder.radioButton.setOnClickListener(new RadioClickListener(position, holder));
        holder.radioButton.setText(labels.get(position));
        // Both branches are needed because a recycled button may still be checked from the row it
        // showed before.
        if (selectedPosition == position) {
            holder.radioButton.setChecked(true);
        } else {
            holder.radioButton.setChecked(false);
        }
        return convertView;
    }

    public class ClassifyHolder {

        public RadioButton radioButton;
    }

    public void refresh() {
        this.notifyDataSetChanged();// 更新界面数据的方法
    }


    /**
     * 设置选中的position,并通知列表刷新
     */
    public class RadioClickListener implements View.OnClickListener {
        private int position;
        private ClassifyHolder holder;

        public RadioClickListener(int position, ClassifyHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            selectedPosition = position;
            refresh();
        }
    }
}
