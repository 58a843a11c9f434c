/*
 * Lists body parts by name, each with the same fixed hint 查看常见症状 below it.
 */
package mhos.ui.adapter.guide;

import mhos.net.res.guide.PartsRes;
import mhos.ui.adapter.TwoLineAdapter;

/**
 * 身体部位
 */
public class GuideSymptomAdapter extends TwoLineAdapter<PartsRes> {

    @Override
    protected CharSequence getTitle(PartsRes part) {
        return part.partName;
    }

    @Override
    protected CharSequence getDetail(PartsRes part) {
        return "查看常见症状";
    }
}
