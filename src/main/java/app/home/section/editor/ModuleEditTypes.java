/*
 * Lists the module type names that editor data can carry, one string constant per kind, and
 * declares a render entry that takes the whole list of module entries. ModuleRenderer compares
 * each entry's name value against these constants to choose a view.
 */
package app.home.section.editor;

import java.util.List;

public interface ModuleEditTypes {
    /**
     * 编辑数据列表里面，每一项代表的模块类型，定义出来。，
     */
    String editSearch = "edit-search";

    String editSuperHeader = "edit-super-header";
    String editXfButton = "edit-xf-button";
    /**
     * Uses underscores where the other values use hyphens, so an entry is recognised only if its
     * name matches this exact string.
     */
    String editTaobaoButton = "edit_taobao_button";

    String editMallHeader = "edit-mall-header";
    String editMallHotSearch = "edit-mall-hot-search";
    String editMallNotice = "edit-mall-notice";

    String editHeader = "edit-header";

    String editHeaderCategory = "edit-header-category";

    String editSlide = "edit-slide";

    String editNavSlide = "edit-nav-slide";

    String editNav = "edit-nav";

    String editNavCenter = "edit-nav-center";

    String editImg = "edit-img";

    String editCube = "edit-cube";

    String editLine = "edit-line";

    String editBlank = "edit-blank";

    String editRichText = "edit-rich-text";

    String editText = "edit-text";

    String editNavGroup = "edit-nav-group";

    String editGoodsSlide = "edit-goods-slide";

    String editGoodsDouyin = "edit-goods-douyin";

    String editBobao = "edit-bobao";

    String editMyHeader = "edit-my-header";

    String editMyEarnings = "edit-my-earnings";

    String editNavGroup2 = "edit-nav-group2";

    String editGoodsList = "edit-goods-list";

    String editGoodsMiaosha = "edit-goods-miaosha";

    String hotList = "hot-list";

    String editActivityAlert = "edit-activity-alert";


    /**
     * Takes the raw entry list. In ModuleRenderer each element is cast to a Gson map that holds a
     * name and params.
     */
    void render(List map);
}
