/*
 * Loading dialog that shows a fixed label over a partly transparent background, styled by the
 * theme passed to the superclass.
 */
package app.ui.webdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;

public class LoadingDialog extends Dialog{

	private TextView label;
	public LoadingDialog(Context context) {
		super(context, R.style.kaipule_loadingDialogStyle);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.kaipule_dialogloading);
		label = (TextView)findViewById(R.id.tv);
		label.setText("加载");
		LinearLayout li = (LinearLayout) findViewById(R.id.LinearLayout);
		// Alpha 210 of 255 keeps the background mostly opaque.
		li.getBackground().setAlpha(210);
	}

}
