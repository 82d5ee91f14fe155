/*
 * Shows a list of image urls as a grid of up to nine square cells, or all of them, with a "+N"
 * overlay on the ninth cell when more are hidden. setUrlList copies the urls, and the build itself
 * runs in rebuild, which scheduleRebuild posts to the UI queue once onLayout has recorded the
 * width. rebuild picks rows and columns in calculateGrid, sets this view's height, then creates
 * one image view per cell and positions each by hand in layoutItem. Subclasses supply loading,
 * single image sizing and click handling.
 */
package app.ui.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.ninegrid.RatioImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public abstract class NineGridLayout extends ViewGroup {

    /**
     * Without show-all, at most this many cells are drawn, and the last one carries the overlay
     * when the list is longer.
     */
    private static final int MAX_DISPLAY_COUNT = 9;
    private static final float DEFAULT_SPACING = 3f;

    private float spacing = DEFAULT_SPACING;

    private int itemSize;//每个单元格的尺寸
    private int columnCount;//列数
    private int rowCount;//行数

    private int layoutWidth;//控件的宽度

    private boolean isShowAll = false;

    public Context context;

    /**
     * Stays true until the first onLayout; until then setUrlList only stores urls, because cell
     * sizes depend on the measured width.
     */
    private boolean firstLayout = true;


    private List<String> urlList = new ArrayList<>();//需要展示的图片url
    public ArrayList dataList = new ArrayList<>();

    public NineGridLayout(Context context) {
        super(context);
        init(context);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NineGridLayout);
        spacing = a.getDimension(0, DEFAULT_SPACING);
        a.recycle();
        init(context);
    }

    /**
     * 创建一个imageview，点击时回调onImageClick。
     */
    private RatioImageView createImageView(int i, final String url) {
        RatioImageView imageView = new RatioImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        final int index = i;
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //预览图片
                onImageClick(v, index, url ,getUrlList(NineGridLayout.this));
            }
        });
        return imageView;
    }

    /**
     * 加载图片，具体实现可以用第三方加载框架，如Universalimageloader,Glide,Picasso,Fresco等。
     */
    public abstract void loadImage(RatioImageView imageView, String url);

    /**
     * 单张图片的尺寸，子类可根据图片的尺寸重新指定ImageView的尺寸。
     * 返回true时按网格第一格布局，否则直接添加到控件中。
     *
     * @param url   单张图片的url
     * @param width 控件的宽度
     */
    public abstract boolean isSingleImageLayout(RatioImageView v, String url, int width);

    /**
     * 图片被点击，具体放大查看需子类完成
     *
     * @param imageView 被点击的imageView
     * @param index     索引
     * @param url       图片url
     * @param urlList   图片urlList
     */
    public abstract void onImageClick(View imageView, int index, String url, List<String> urlList);

    public void setData(ArrayList list) {
        dataList.clear();
        dataList.addAll(list);
    }

    /**
     * 获取文字的行高
     */
    private int measureTextHeight(float textsize) {
        Paint txtPaint = new Paint();
        txtPaint.setTextSize(textsize);
        Paint.FontMetrics fm = txtPaint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);

    }

    /**
     * 按行列顺序查找索引i所在的格子，返回{行, 列}；不在网格中时返回{0, 0}
     */
    private int[] indexToCell(int i) {
        int[] result = new int[2];
        // With 3 columns, i = 4 matches row 1, column 1; with 2 columns (four images) i = 3 also
        // gives row 1, column 1. The break leaves only the inner loop.
        for (int line = 0; line < rowCount; line++)
            for (int carry = 0; carry < columnCount; carry++) {
                if (columnCount * line + carry == i) {
                    result[0] = line;
                    result[1] = carry;
                    break;
                }
            }

        return result;
    }

    private int safeSize(List urlList) {
        int size;
        if (urlList == null || urlList.size() == 0) {
            size = 0;
        } else {
            size = urlList.size();
        }
        return size;
    }

    private void init(Context context) {
        this.context = context;
        // The url list is still empty during construction, so the view starts hidden until
        // setUrlList supplies urls.
        if (safeSize(getUrlList(this)) == 0)
            setVisibility(GONE);

    }


    public static  List getUrlList(NineGridLayout  layout){
        return layout.urlList;
    }
    public static void doRebuild(NineGridLayout layout){
        layout.rebuild();

    }

    //通过计算 位置
    private void layoutItem(RatioImageView imageView, int i, String url, boolean showMore) {
        int cell[] = indexToCell(i);
        int coly = cell[1];//列
        int rowx = cell[0];//行

        //总是除以3，保证每个item长度一致
        int colw = (int) ((layoutWidth - 2 * spacing) / 3);
        int left = (int) ((colw + spacing) * coly);
        int top = (int) ((colw + spacing) * rowx);
        int right = left + colw;
        int bottom = top + colw;
        imageView.layout(left, top, right, bottom);

        // Children are positioned here rather than in onLayout, so they keep these bounds until
        // the next rebuild.
        this.addView(imageView);
        if (showMore) {
            //获得当前数据 减去应该展示的数据个数
            int gt9 = safeSize(getUrlList(this)) - MAX_DISPLAY_COUNT;
            if (gt9 > 0) {
                TextView textView = new TextView(context);
                textView.setText("+" + gt9);
                textView.setTextColor(Color.WHITE);
                // The top padding pushes the number toward the middle of the cell; the overlay is
                // added after the image so it draws over it.
                textView.setPadding(0, colw / 2 - measureTextHeight(30f), 0, 0);
                textView.setTextSize(30f);//这里单位sp
                textView.setGravity(Gravity.CENTER);
                textView.setBackgroundColor(Color.BLACK);
                //让背景色透明 setAlpha 参数 0-255
                textView.getBackground().setAlpha(120);
                textView.layout(left, top, right, bottom);
                this.addView(textView);
            }
        }
        imageView.setTag(url);
        loadImage(imageView, url);
    }

    private void updateHeight() {
        int singleWidth = itemSize;
        ViewGroup.LayoutParams params = getLayoutParams();

        //此处到底有多少行,将根据总 照片数改变
        //高度 = 行数 * 单元格尺寸 + 行间距
        params.height = (int) (singleWidth * rowCount + spacing * (rowCount - 1));
        setLayoutParams(params);

    }

    private void rebuild() {
        this.removeAllViews();//  clear  last  refresh
        String url = null;
        List<String> urlList = getUrlList(this);
        int size = safeSize(urlList);
        if (size > 0)
            setVisibility(VISIBLE);
        else
            setVisibility(GONE);
        // A single image skips the grid: the view is made one cell tall and the subclass decides
        // the final size in isSingleImageLayout, which can call setSingleImageSize.
        if (size == 1) {
            String url1 = urlList.get(0);
            RatioImageView iv = createImageView(0, url1);

            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = this.itemSize;
            setLayoutParams(params);
            iv.layout(0, 0, this.itemSize, this.itemSize);
            iv.setTag(url1);
            // True places the image in cell 0 through layoutItem, which also loads it; false only
            // adds it with its current bounds, and loadImage is not called here.
            if (isSingleImageLayout(iv, url1, layoutWidth)) {
                layoutItem(iv, 0, url1, false);
            } else {
                addView(iv);
            }


            return;
        }
        calculateGrid(size);
        updateHeight();
        for (int i = 0; i < size; i++) {
            url = urlList.get(i);
            // Without show-all, indices 0 to 7 are drawn normally; index 8 gets the overlay and
            // ends the loop when more than nine urls exist, so 12 urls give nine cells showing
            // "+3".
            if (!isShowAll) {
                if (i < MAX_DISPLAY_COUNT - 1) {
                    layoutItem(createImageView(i, url), i, url, false);
                } else {
                    if (size > MAX_DISPLAY_COUNT) {
                        layoutItem(createImageView(i, url), i, url, true);
                        break;
                    } else
                        layoutItem(createImageView(i, url), i, url, false);

                }
            } else
                layoutItem(createImageView(i, url), i, url, false);

        }

    }

    private void calculateGrid(int size) {
        // One to three images make one row; four make 2 by 2; five or six make 2 by 3; more make
        // three columns and three rows, or with show-all enough rows for all, as 10 giving 4.
        if (size <= 3) {
            rowCount = 1;
            columnCount = size;
        } else if (size <= 6) {
            rowCount = 2;
            columnCount = 3;
            if (size == 4)
                columnCount = 2;
        } else {
            columnCount = 3;
            if (isShowAll) {
                rowCount = size / columnCount;
                if (size % columnCount > 0)
                    rowCount++;
            } else {
                rowCount = 3;
            }

        }
    }

    public void scheduleRebuild(){
        // TimerTask serves only as a Runnable here; posting runs rebuild later on the UI thread,
        // outside the current layout pass, since rebuild changes children and layout params.
        post(new TimerTask() {
            @Override
            public void run() {
                doRebuild(NineGridLayout.this);
            }
        });
    }
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Width and cell size refresh on every layout pass, but a rebuild is scheduled only the
        // first time; later width changes take effect at the next rebuild.
        this.layoutWidth = r - l;
        //px
        this.itemSize = (int) ((this.layoutWidth - 2 * spacing) / 3);
        if (firstLayout) {
            scheduleRebuild();
            firstLayout = false;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setSingleImageSize(RatioImageView imageView, int width, int hight) {
        //px
        imageView.setLayoutParams(new LayoutParams(width, hight));
        imageView.layout(0, 0, width, hight);

        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = hight;
        setLayoutParams(params);
    }

    /**
     * 设置是否显示全部图片
     *
     * @param showAll
     */
    public void setIsShowAll(boolean showAll) {
        // Like setSpacing, this takes effect only at the next rebuild; neither setter schedules
        // one.
        isShowAll = showAll;
    }

    /**
     * 设置图片之间的间隔
     */
    public void setSpacing(float spacing) {
        this.spacing = spacing;
    }

    public void setUrlList(List<String> urlList) {

        // A null or empty list only hides the view; the stored urls and current children stay as
        // they were.
        int size = safeSize(urlList);
        if (size == 0) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }


        this.urlList.clear();
        this.urlList.addAll(urlList);
        // Before the first layout the width is unknown, so the first onLayout does the rebuild
        // instead.
        if (!firstLayout) {
            scheduleRebuild();
        }
    }

}
