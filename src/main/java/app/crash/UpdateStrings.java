/*
 * Holds the Chinese texts shown by the update dialogs, the update button and the failure toast.
 */
package app.crash;

/** Texts of the update prompts. */
public class UpdateStrings {
    /**
     * The five stage names are read by position. The array reference is final, but its entries can
     * still be changed, and every other text is a plain public static that any code can reassign
     * before a prompt is built.
     */
    public static final String[] STAGE_NAMES = {"准备中", "下载更新", "安装更新", "更新完成", "更新发生错误"};
    public static String title = "更新提示";
    public static String message = "发现新的更新，是否立即下载？";
    public static String updateTitle = "发现新版本";
    public static String noUpdateTitle = "已是最新版本";
    public static String infoHeader = "版本信息";
    public static String versionLabel = "版本";
    public static String changeLogLabel = "更新说明";
    public static String pathLabel = "路径";
    public static String positiveLabel = "确定";
    public static String negativeLabel = "取消";
    public static String okLabel = "知道了";
    public static String retryLabel = "重试";
    public static String errorTitle = "更新出错";
    public static String buttonTitle = "提示";
    public static String buttonMessage = "正在更新，请稍候";
    public static String buttonLabel = "好的";
    public static String failedToast = "更新失败";
    public static String resultTitle = "更新结果";
    public static String successMessage = "更新成功，重启后生效";
    public static String failureMessage = "更新失败，是否重试？";
    public static String downloadingTitle = "正在下载";
}
