/*
 * Binds a list of task maps to sign-in task rows, each with an icon, title, reward, progress and
 * one action button, in daily (mode 0) or newbie (mode 1) form. The button's label is derived from
 * the task status and later read back by TaskClickListener to decide which request to send.
 * Request callbacks post to this adapter's Handler, which relabels the clicked button or asks
 * SigninActivity to reload the sign-in info.
 */
package app.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.myselft.signin.SigninActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class SigninTaskAdapter extends BaseAdapter{
    private LayoutInflater inflater;
    /**
     * The list passed to the constructor replaces this default and is used as given; each element
     * is expected to be a HashMap.
     */
    private ArrayList tasks=new ArrayList();
    private Context context;
    private Handler handler;
    /**
     * Chooses the icon table and status labels in getView, and the endpoint family
     * TaskClickListener uses.
     */
    private int mode=0;//0 每日任务，1新手任务

    public SigninTaskAdapter(Context context,ArrayList task,int mode) {
        this.tasks=task;
        this.context=context;
        this.inflater = LayoutInflater.from(context);
        this.mode=mode;
        // new Handler(Callback) binds to the current thread's Looper, so the adapter has to be
        // created on a thread that has one; if creation throws, the exception is swallowed and
        // handler stays null.
        try {
            initHandler();
        }catch (Exception e){}
    }

    public static Context getContext(SigninTaskAdapter adapter) {
        return adapter.context;
    }

    public static int getMode(SigninTaskAdapter adapter) {
        return adapter.mode;
    }

    public static Handler getHandler(SigninTaskAdapter adapter) {
        return adapter.handler;
    }

    private void initHandler() throws  Exception{
        handler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // obj is cast before the switch; what 2 messages carry no obj, and casting null is
                // allowed, so dailyBtn is just null there.
                Button dailyBtn=(Button)message.obj;
                switch (message.what){
                    case 0:
                        dailyBtn.setText("做任务");
                        break;
                    case 1:
                        dailyBtn.setText("进行中");
                        dailyBtn.setBackgroundResource(R.drawable.gray_bg_2);
                        break;
                    // Reload goes through the context, so the adapter must be built with a
                    // SigninActivity or this cast throws.
                    case 2:
                        ((SigninActivity)context).signinFragment.loadSignInfo();
                        break;
                }
                // Returning false lets the Handler's own handleMessage run after this callback.
                return false;
            }
        });
    }


    public int getCount() {
        return tasks.size();
    }

    public Object getItem(int position) {
        return tasks.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder2 viewHolder;
        // Rows are recycled: a new row inflates the layout and caches its views in a ViewHolder2
        // tag, while a reused row reads the tag back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.signinactivity_layout_item,
                    parent, false);

            viewHolder =new ViewHolder2();
            viewHolder.logo=convertView.findViewById(R.id.leftLogo);
            viewHolder.titleView=convertView.findViewById(R.id.workTitle);
            viewHolder.scoreView=convertView.findViewById(R.id.jifen_txt);
            viewHolder.progressView=convertView.findViewById(R.id.jindu_txt);
            viewHolder.actionButton=convertView.findViewById(R.id.getBtn);

            convertView.setTag(viewHolder);
        } else {
            viewHolder =(ViewHolder2)convertView.getTag();
        }
        // A null entry leaves the recycled row's old content and click listener untouched.
        HashMap map=(HashMap)tasks.get(position);
        if(map!=null) {
            viewHolder.titleView.setText(String.valueOf(map.get("title")));
            // Missing keys print as null through string concatenation, e.g. price 5, nums absent
            // and num 3 show +5 and 完成 null/3.
            viewHolder.scoreView.setText("+"+map.get("price"));
            viewHolder.progressView.setText("完成 "+map.get("nums")+"/"+map.get("num"));

            String status=String.valueOf(map.get("status"));
            //0暂未领取，1已经领取待执行 2已经领取已经执行 3奖励完成
            //1 浏览任务 2邀请任务
            String type=String.valueOf(map.get("type"));
            Button dailyBtn=viewHolder.actionButton;
            switch (this.mode){
                case 1://新手任务
                    // Type values outside 1 to 4 leave whatever icon the recycled row last had.
                    if("1".equals(type)){
                        viewHolder.logo.setBackgroundResource(R.mipmap.task_left_icon_2);
                    }else if("2".equals(type)){
                        viewHolder.logo.setBackgroundResource(R.mipmap.task_left_icon_3);
                    }else if("3".equals(type)){
                        viewHolder.logo.setBackgroundResource(0);
                    }else if("4".equals(type)){
                        viewHolder.logo.setBackgroundResource(0);
                    }

                    // Newbie status 1 shows 进行中, which has no click action, while daily status 1
                    // shows 做任务, which does; any other status keeps the recycled row's label.
                    if("0".equals(status)){
                        //领任务
                        dailyBtn.setText("领任务");
                        dailyBtn.setBackgroundResource(R.drawable.register_btn_shape_updown);
                    }else if("1".equals(status)){
                        //进行中
                        dailyBtn.setText("进行中");
                        dailyBtn.setBackgroundResource(R.drawable.gray_bg_2);
                    }else if("2".equals(status)){
                        //领奖励
                        dailyBtn.setText("领奖励");
                        dailyBtn.setBackgroundResource(R.drawable.register_btn_shape_updown);
                    }else if("3".equals(status)){
                        //完成
                        dailyBtn.setText("完成");
                        dailyBtn.setBackgroundResource(R.drawable.gray_bg_2);
                    }
                    break;
                case 0:
                    if("1".equals(type)){
                        viewHolder.logo.setBackgroundResource(R.mipmap.task_left_icon_1);
                    }else if("2".equals(type)){
                        viewHolder.logo.setBackgroundResource(R.mipmap.task_left_icon_2);
                    }else if("3".equals(type)){
                        viewHolder.logo.setBackgroundResource(R.mipmap.task_left_icon_3);
                    }else if("4".equals(type)){
                        viewHolder.logo.setBackgroundResource(0);
                    }

                    // The daily labels 领任务, 做任务 and 领奖励 each map to an action in
                    // TaskClickListener; 完成 has none.
                    if("0".equals(status)){
                        //领任务
                        dailyBtn.setText("领任务");
                        dailyBtn.setBackgroundResource(R.drawable.register_btn_shape_updown);
                    }else if("1".equals(status)){
                        //去完成
                        dailyBtn.setText("做任务");
                        dailyBtn.setBackgroundResource(R.drawable.register_btn_shape_updown);
                    }else if("2".equals(status)){
                        //领奖励
                        dailyBtn.setText("领奖励");
                        dailyBtn.setBackgroundResource(R.drawable.register_btn_shape_updown);
                    }else if("3".equals(status)){
                        //完成
                        dailyBtn.setText("完成");
                        dailyBtn.setBackgroundResource(R.drawable.gray_bg_2);
                    }
                    break;
            }
            // A fresh listener is attached on each bind, capturing this row's position and type;
            // the label it acts on is read at click time, so handler relabels change what the next
            // click does.
            dailyBtn.setOnClickListener(new TaskClickListener(this, viewHolder, position, type));

        }
        return convertView;
    }


    /**
     * Non-static inner class holding one row's views; TaskClickListener and the request callbacks
     * reach the action button through it.
     */
    public class ViewHolder2 {
        public ImageView logo;
        public TextView titleView;
        public TextView scoreView;
        public TextView progressView;
        public Button actionButton;
    }



}
