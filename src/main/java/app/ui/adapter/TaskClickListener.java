/*
 * Click handler for a task row's action button that decides what to do from the button's current
 * label and the adapter's mode. Claim and reward labels send a ContentApi request keyed by list
 * position, with a callback that relabels the row or reloads the list through the adapter's
 * Handler. The daily do-task label instead opens an in-app link chosen by task type.
 */
package app.ui.adapter;

import android.view.View;

import app.api.goods.ContentApi;
import com.by.yuquan.app.component.model.Linked;
import app.config.LinkRouter;

public class TaskClickListener implements View.OnClickListener {
    public final int position;
    public final String type;
    public final SigninTaskAdapter adapter;
    public final SigninTaskAdapter.ViewHolder2 holder;


    public TaskClickListener(SigninTaskAdapter adapter, SigninTaskAdapter.ViewHolder2 holder, int position, String type) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        // The label set by getView or a callback acts as the row's state; a label that matches no
        // branch, such as 进行中 or 完成, makes the click do nothing.
        String text = holder.actionButton.getText().toString();
        switch (SigninTaskAdapter.getMode(adapter)) {
            case 0: // 每日任务
                handleDailyTask(text);
                break;
            case 1: // 新手任务
                handleNewbieTask(text);
                break;
        }
    }

    private void handleDailyTask(String text) {
        if ("领任务".equals(text)) {
            // The task is identified by its 1-based row, so row 0 is sent as 1; on success
            // ClaimTaskCallback relabels the button 做任务.
            ContentApi.getInstance(SigninTaskAdapter.getContext(adapter))
                    .fetchCommentsByType("everyday", String.valueOf(position + 1), new ClaimTaskCallback(this));
        } else if ("做任务".equals(text)) {
            // Type 1 opens the browsing link, types 2 and 3 open the invite page, and type 4 or
            // any other type does nothing.
            if ("1".equals(type)) {
                openBrowsingTask();
            } else if ("2".equals(type)) { // 邀请任务
                openInvitationTask();
            } else if ("3".equals(type)) {
                openInvitationTask();
            } else if ("4".equals(type)) {
            }
        } else if ("领奖励".equals(text)) {
            // On success ClaimRewardCallback posts what 2, which reloads the sign-in info.
            ContentApi.getInstance(SigninTaskAdapter.getContext(adapter))
                    .fetchDetailByType("everyday", String.valueOf(position + 1), new ClaimRewardCallback(this));
        }
    }

    private void handleNewbieTask(String text) {
        // Newbie mode has no do-task branch: a claim success shows 进行中 through StartTaskCallback,
        // and a reward claim reloads the list through RewardRefreshCallback.
        if ("领任务".equals(text)) {
            ContentApi.getInstance(SigninTaskAdapter.getContext(adapter))
                    .fetchCommentsByType("sprog", String.valueOf(position + 1), new StartTaskCallback(this));
        } else if ("领奖励".equals(text)) {
            ContentApi.getInstance(SigninTaskAdapter.getContext(adapter))
                    .fetchDetailByType("sprog", String.valueOf(position + 1), new RewardRefreshCallback(this));
        }
    }

    /**
     * Both link helpers build a Linked route and hand it to LinkRouter with the adapter's context.
     */
    private void openBrowsingTask() {
        Linked linked = new Linked();
        linked.setUrl("/classify?title=天猫&type=hdk_9");
        linked.setType("9");
        linked.setLabel("浏览商品");
        LinkRouter.getInstance().openLink(SigninTaskAdapter.getContext(adapter), linked);
    }

    private void openInvitationTask() {
        Linked linked = new Linked();
        linked.setUrl("/invite");
        linked.setType("0");
        linked.setLabel("邀请好友");
        LinkRouter.getInstance().openLink(SigninTaskAdapter.getContext(adapter), linked);
    }
}
