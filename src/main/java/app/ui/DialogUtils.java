/*
 * Builds and shows Android AlertDialogs for confirmations, messages, text input and multi-button
 * prompts, and every dialog follows the same steps. buildAlertDialog makes the dialog, either
 * directly or through createFromParams. Buttons are then attached with setButton, and
 * disableAllCaps creates the dialog before it is shown. ButtonClickListener reduces onClick to the
 * pressed button's constant. The plain variants pass that constant and any typed text to an
 * InputCallback. The PromptDialog variants turn a click or a cancel into a button index and send
 * it through notifyTaskResult to sendTaskResult, which packs it into JSON for the prompt.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.widget.Button;
import android.widget.EditText;

import app.webview2.UiStrings;
import app.ui.component.PromptDialog;

// 对话框工具类  包含弹窗，输入框，选择框等功能
public class DialogUtils {
  // 空的点击监听器 - 点击后不做额外处理
  public final static DialogInterface.OnClickListener emptyClickListener = null;
  // 对话框参数类 - 用于配置对话框的基本属性
  public static class DialogParams {
    private String positiveText;
    private String title;
    private String message;
    private String negativeText;
    private boolean cancelable = false;
    // 构造方法：初始化标题与消息
    public DialogParams(String title, String message) {
      this.title = title;
      this.message = message;
    }

    public static String getPositiveText(DialogParams params) {
      return params.positiveText;
    }

    public static String getTitle(DialogParams params) {
      return params.title;
    }

    public static String getMessage(DialogParams params) {
      return params.message;
    }

    public static boolean isCancelable(DialogParams params) {
      return params.cancelable;
    }

    public static String getNegativeText(DialogParams params) {
      return params.negativeText;
    }

    public DialogParams setMessage(String message) {
      this.message = message;
      return this;
    }

    public DialogParams setCancelable(boolean cancelable) {
      this.cancelable = cancelable;
      return this;
    }

    public DialogParams setPositiveText(String text) {
      this.positiveText = text;
      return this;
    }

    public DialogParams setNegativeText(String text) {
      this.negativeText = text;
      return this;
    }
  }

  //	定义对话框按钮点击 简化 onClick 为单方法，便于回调
  public static abstract class ButtonClickListener implements DialogInterface.OnClickListener {
    /**
     * A private constructor means only code inside DialogUtils, such as the anonymous listeners
     * below, can subclass this.
     */
    private ButtonClickListener() {
    }

    //	按钮点击回调，参数为按钮位置
    public abstract void handleClick(int buttonIndex);

    @Override
    public void onClick(DialogInterface dialog, int which) {
      // which is the DialogInterface constant of the pressed button, for example BUTTON_POSITIVE
      // (-1) or BUTTON_NEGATIVE (-2), not a 0-based position.
      handleClick(which);
    }
  }

  // 禁用所有按钮全大写样式
  public static AlertDialog disableAllCaps(AlertDialog dialog) {
    // A null dialog, or any API level below 21, returns the dialog untouched. create() must run
    // first because getButton has no buttons to return until the dialog's views exist.
    if (dialog != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      dialog.create();
      Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
      if (positive != null) {
        positive.setAllCaps(false);
      }
      Button neutral = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
      if (neutral != null) {
        neutral.setAllCaps(false);
      }
      Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
      if (negative != null) {
        negative.setAllCaps(false);
      }
    }
    // Returns the same instance, so a caller can build, restyle and show in one expression.
    return dialog;
  }

  // 根据参数创建对话框 - 标题或消息为null时使用空字符串
  private static AlertDialog createFromParams(Context context, DialogParams params) {
    return buildAlertDialog(context, DialogParams.getTitle(params) != null ? DialogParams.getTitle(params) : "", DialogParams.getMessage(params) != null ? DialogParams.getMessage(params) : "", DialogParams.isCancelable(params));
  }

  /**
   * Only creates the dialog; callers add buttons and call show. Title and message are passed as
   * given, so the null title from showInput reaches the builder unchanged.
   */
  public static AlertDialog buildAlertDialog(Context context, String title, String message, boolean isCancelable) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(title);
    builder.setMessage(message);
    builder.setCancelable(isCancelable);
    return builder.create();
  }

  //构建函数
  public static DialogParams createParams(String title, String message) {
    return new DialogParams(title, message);
  }

  //	配置并显示一个自定义的 Dialog
  public static void showConfirm(Context context, DialogParams params, final InputCallback callback) {
    final AlertDialog dialog = createFromParams(context, params);
    // Only a positive button is added, and its label is whatever setPositiveText stored in params.
    // The callback receives BUTTON_POSITIVE and null text.
    dialog.setButton(DialogInterface.BUTTON_POSITIVE, DialogParams.getPositiveText(params), new ButtonClickListener() {
      @Override
      public void handleClick(int which) {
        if (callback != null) {
          //	回调参数
          callback.onResult(which, null);
        }
      }
    });
    DialogUtils.disableAllCaps(dialog).show();
  }

  public static void showYesNo(Context context, final InputCallback callback) {
    // Cancelable, so cancelling with the back key closes it without calling the callback; the
    // cancel button also only dismisses, and only OK reaches the callback.
    AlertDialog dialog = buildAlertDialog(context, UiStrings.exitTitle, UiStrings.exitConfirmMessage, true);
    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, UiStrings.cancel, emptyClickListener);
    dialog.setButton(DialogInterface.BUTTON_POSITIVE, UiStrings.ok, new ButtonClickListener() {
      @Override
      public void handleClick(int which) {
        if (callback != null) {
          callback.onResult(which, null);
        }
      }
    });
    DialogUtils.disableAllCaps(dialog).show();
  }

  //	显示带确定按钮的提示消息对话框
  public static void showMessage(Context context, String message, final InputCallback callback) {
    // Not cancelable, so the dialog closes only through OK, which reports BUTTON_POSITIVE with
    // null text.
    AlertDialog dialog = buildAlertDialog(context, UiStrings.alert, message, false);
    dialog.setButton(DialogInterface.BUTTON_POSITIVE, UiStrings.ok, new ButtonClickListener() {
      @Override
      public void handleClick(int which) {
        if (callback != null) {
          callback.onResult(which, null);
        }
      }
    });
    DialogUtils.disableAllCaps(dialog).show();
  }

//	弹出一个带文字和 文本 输入框的 Dialog
  public static void showInput(Context context, String message, String body, final InputCallback callback) {
    AlertDialog dialog = buildAlertDialog(context, null, message, false);
    final EditText input = new EditText(context);
    if (body != null) {
      input.setText(body);
    }
    // Pre-filled body text is selected on focus, so typing replaces it at once.
    input.setSelectAllOnFocus(true);
    dialog.setView(input);
    // One listener serves both buttons. The callback tells OK from cancel by which, and it
    // receives the field's current text in both cases.
    ButtonClickListener listener = new ButtonClickListener() {
      @Override
      public void handleClick(int which) {
        if (callback != null) {
          callback.onResult(which, input.getText().toString());
        }
      }
    };
    dialog.setButton(DialogInterface.BUTTON_POSITIVE, UiStrings.ok, listener);
    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, UiStrings.cancel, listener);
    DialogUtils.disableAllCaps(dialog).show();
  }

  // 显示单按钮提示对话框，并回传点击结果
  public static void showTaskDialog(final PromptDialog prompt) {
    // The reported index is fixed here rather than taken from which: a cancel sends 0 and the
    // single button sends 1. prompt.buttons must hold at least one label.
    AlertDialog dialog = buildAlertDialog(prompt.getContext(), prompt.title, prompt.message, false);
    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialog) {
        DialogUtils.notifyTaskResult(prompt, 0, null);
      }
    });
    dialog.setButton(DialogInterface.BUTTON_POSITIVE, prompt.buttons[0], new ButtonClickListener() {
      @Override
      public void handleClick(int which) {
        DialogUtils.notifyTaskResult(prompt, 1, null);
      }
    });
    DialogUtils.disableAllCaps(dialog).show();
  }

  //	回传按钮位置与输入文本
  public static void notifyTaskResult(PromptDialog prompt, int result, String message) {
    // Public entry point for results; every PromptDialog flow in this class sends its index and
    // text through here to the private sendTaskResult.
    DialogUtils.sendTaskResult(prompt, result, message);
  }

  // 显示可选按钮对话框
  public static AlertDialog showOptionalButtons(Context context, DialogParams params, final InputCallback callback) {
    // A button is added only when its text is non-null, so params with neither text give a dialog
    // with no buttons. Both buttons share one listener, which passes the which constant through.
    AlertDialog dialog = createFromParams(context, params);
    ButtonClickListener listener = new ButtonClickListener() {
      @Override
      public void handleClick(int which) {
        if (callback != null) {
          callback.onResult(which, null);
        }
      }
    };
    // 如果存在肯定按钮
    if (DialogParams.getPositiveText(params) != null) {
      dialog.setButton(DialogInterface.BUTTON_POSITIVE, DialogParams.getPositiveText(params), listener);
    }
    // 如果存在否定按钮
    if (DialogParams.getNegativeText(params) != null) {
      dialog.setButton(DialogInterface.BUTTON_NEGATIVE, DialogParams.getNegativeText(params), listener);
    }
    DialogUtils.disableAllCaps(dialog).show();
    // Returned after show() so the caller can keep a handle and dismiss it later.
    return dialog;
  }
  // 显示确认/取消对话框
  public static void showOkCancel(Context context, String message, final InputCallback callback) {
    // Same button pair as showInput but without a text field, so the callback always gets null
    // text.
    AlertDialog dialog = buildAlertDialog(context, UiStrings.confirm, message, false);
    ButtonClickListener listener = new ButtonClickListener() {
      @Override
      public void handleClick(int which) {
        if (callback != null) {
          callback.onResult(which, null);
        }
      }
    };
    dialog.setButton(DialogInterface.BUTTON_POSITIVE, UiStrings.ok, listener);
    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, UiStrings.cancel, listener);
    disableAllCaps(dialog).show();
  }

	//显示选择按钮对话框
  public static void showTaskChoices(final PromptDialog prompt) {
    // Cancelable, so a back press fires the cancel listener below, which reports index 0.
    AlertDialog dialog = buildAlertDialog(prompt.getContext(), prompt.title, prompt.message, true);
    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

      @Override
      public void onCancel(DialogInterface dialogContext) {
        DialogUtils.notifyTaskResult(prompt, 0, null);
      }
    });

    ButtonClickListener listener = new ButtonClickListener() {
      @Override
      public void handleClick(int which) {
        // The index is recovered from the clicked button's label through prompt.indexOfButton
        // instead of from which. This works because the labels are placed on the negative, neutral
        // and positive slots rather than in positional order.
        String text = dialog.getButton(which).getText().toString();
        DialogUtils.notifyTaskResult(prompt, prompt.indexOfButton(text), null);
      }
    };

    // buttons[0] and buttons[1] are read unconditionally, so the array must hold at least two
    // labels. A third label goes on the positive button, and any labels beyond it are not shown.
    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, prompt.buttons[0], listener);
    dialog.setButton(DialogInterface.BUTTON_NEUTRAL, prompt.buttons[1], listener);
    if (prompt.buttons.length >= 3) {
      dialog.setButton(DialogInterface.BUTTON_POSITIVE, prompt.buttons[2], listener);
    }
    DialogUtils.disableAllCaps(dialog).show();
  }
  /**
   * Builds an object with buttonIndex set to which. For prompt.style 2 it also adds a text entry,
   * with null turned into an empty string, so a cancelled input prompt reports empty text. For
   * example, style 2 with index 1 and typed abc sends buttonIndex 1 and text abc, while any other
   * style sends buttonIndex alone.
   */
  private static void sendTaskResult(PromptDialog prompt, int which, String inputText) {
    JsonBuilder result = new JsonBuilder();
    result.putInt("buttonIndex", which);

    if (prompt.style == 2) {
      String text = inputText;
      if (text == null)
        text = "";
      result.put("text", text);
    }

    prompt.sendJsonResult(result.build(), true);
  }
  public static void showTaskInput(final PromptDialog prompt) {
    // Cancelable like showTaskChoices. The field takes its input type and pre-filled text from the
    // prompt.
    AlertDialog dialog = buildAlertDialog(prompt.getContext(), prompt.title, prompt.message, true);
    final EditText input = new EditText(prompt.getContext());
    input.setInputType(prompt.type);
    input.setSelectAllOnFocus(true);


    if (prompt.text != null) {
      input.setText(prompt.text);
    }

    dialog.setView(input);

    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialogContext) {
        DialogUtils.notifyTaskResult(prompt, 0, null);
      }
    });

    ButtonClickListener listener = new ButtonClickListener() {
      @Override
      public void handleClick(int which) {
        // Uses the same label-to-index mapping as showTaskChoices and adds the field's current
        // text, which sendTaskResult keeps only for style 2.
        String text = dialog.getButton(which).getText().toString();
        DialogUtils.notifyTaskResult(prompt, prompt.indexOfButton(text), input.getText().toString());
      }
    };
    // Same button layout and two-label minimum as showTaskChoices.
    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, prompt.buttons[0], listener);
    dialog.setButton(DialogInterface.BUTTON_NEUTRAL, prompt.buttons[1], listener);
    if (prompt.buttons.length >= 3) {
      dialog.setButton(DialogInterface.BUTTON_POSITIVE, prompt.buttons[2], listener);
    }
    DialogUtils.disableAllCaps(dialog).show();
  }

  //	按钮点击回调：点击的按钮位置与输入文本
  public interface InputCallback {
    /**
     * which is a DialogInterface button constant; text is the typed value from showInput and null
     * from every other dialog.
     */
    void onResult(int which, String text);
  }
}
