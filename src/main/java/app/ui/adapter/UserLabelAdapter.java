/*
 * Shows string labels as chips that can be toggled. Each chip's selection state is the "0" or "1"
 * tag on its layout view, and a click flips that tag and restyles the chip. The click listener is
 * attached once per inflated view, and later binds only change the text.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;

import java.util.ArrayList;

/**
 * 用户标签适配器
 */
public class UserLabelAdapter extends BaseAdapter {

    private ArrayList<String> labels; // 标签集合
    private LayoutInflater inflater;
    private Context context;

    public UserLabelAdapter(Context con, ArrayList<String> labels) {
        this.context = con;
        this.labels = labels;
        inflater = LayoutInflater.from(con);
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LabelClickListener labelClickListener = null;
        LabelViewHolder labelViewHolder = null;
        if (convertView == null) {
            labelViewHolder = new LabelViewHolder();
            // Inflated with a null parent, so the inflater does not apply the root's XML layout
            // params.
            convertView = inflater.inflate(R.layout.userlabel_gride_items, null);
            labelViewHolder.nameView = (TextView) convertView.findViewById(R.id.labelName);
            labelViewHolder.layoutView = (LinearLayout) convertView.findViewById(R.id.label_layout);

            // Reads whatever tag the layout XML gives the chip, possibly null; only "1" starts
            // selected.
            if(("1").equals(labelViewHolder.layoutView.getTag())){
                labelViewHolder.layoutView.setBackgroundResource(R.drawable.user_label_select);
                labelViewHolder.nameView.setTextColor(context.getResources().getColor(R.color.uerLabelselect));
            }else{
                labelViewHolder.layoutView.setBackgroundResource(R.drawable.user_label_unselect);
                labelViewHolder.nameView.setTextColor(context.getResources().getColor(R.color.uerLabelUnselect));
            }

            // Created only when a view is inflated. Because the state lives on the view, a
            // recycled chip keeps its selection when it is rebound to a different label.
            labelClickListener = new LabelClickListener(labelViewHolder);
            labelViewHolder.layoutView.setOnClickListener(labelClickListener);

            convertView.setTag(labelViewHolder);
        } else {
            labelViewHolder = (LabelViewHolder) convertView.getTag();
        }
        // Only the text changes when a view is rebound.
        labelViewHolder.nameView.setText(labels.get(position));

        return convertView;
    }

    /**
     * 封装需要显示的标签元素
     */
    public class LabelViewHolder {
        public TextView nameView; // 标签文本
        public LinearLayout layoutView;  // 标签布局框
    }

    /**
     * 监听事件管理类
     */
    public class LabelClickListener implements View.OnClickListener {

        public LabelViewHolder labelViewHolder = null;

        public LabelClickListener(LabelViewHolder holder){
            this.labelViewHolder = holder;
        }

        @Override
        public void onClick(View v) {

           // Only "0" turns into selected; any other tag, null included, becomes "0" and
           // unselected. With a null tag, the first click sets "0" with no visible change and the
           // second click selects the chip.
           if((("0")).equals(v.getTag())){
               v.setTag("1");
               labelViewHolder.layoutView.setBackgroundResource(R.drawable.user_label_select);
               labelViewHolder.nameView.setTextColor(context.getResources().getColor(R.color.uerLabelselect));
           }else{
               v.setTag("0");
               labelViewHolder.layoutView.setBackgroundResource(R.drawable.user_label_unselect);
               labelViewHolder.nameView.setTextColor(context.getResources().getColor(R.color.uerLabelUnselect));
           }
        }
    }

}
