/*
 * Shows a DocPlatePage whose type comes from arg0, titles the bar to match, then selects the
 * page's first option.
 */
package dranodor.ui.activity.article;

import android.os.Bundle;

import com.library.baseui.utils.number.NumberParser;

import modulebase.ui.pages.MBaseViewPage;

import dranodor.ui.action.MDocPageBar;
import dranodor.ui.pages.message.DocPlatePage;

/**
 * 板块: arg0 为 DocPlatePage 的类型(1 名医知道, 2 文章, 3 资讯), 默认文章
 */
public class MDocAarticlePlateActivity extends MDocPageBar {
    private static final String[] TITLES = {"名医知道", "文章", "资讯"};

    @Override
    protected MBaseViewPage createPage() {
        return new DocPlatePage(this, pageType());
    }

    private int pageType() {
        int type = NumberParser.parseInt(getStringExtra("arg0"), 2);
        // Out-of-range or unparseable values fall back to 2: "5" gives 2, while "1" stays 1.
        return type < 1 || type > 3 ? 2 : type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Types 1 to 3 map to TITLES indexes 0 to 2. The page already exists here because
        // super.onCreate built it.
        setBarTvText(1, TITLES[pageType() - 1]);
        ((DocPlatePage) page).onOption(0);
    }
}
