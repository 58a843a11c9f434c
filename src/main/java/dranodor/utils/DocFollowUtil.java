/*
 * Keeps the ids of followed doctors as one list, stored under a single key through ArrayUtil.
 */
package dranodor.utils;

import java.util.ArrayList;
import java.util.List;

import modulebase.nav.ArrayUtil;

/**
 * 已关注医生的缓存(医生 id)
 */
public class DocFollowUtil {
    private static final String KEY = "follow_doc_ids";

    public static List<String> getFollowDocs() {
        List<String> ids = (List<String>) ArrayUtil.load(KEY);
        // Returns a new empty list when nothing is stored, so callers can always modify the
        // result.
        return ids == null ? new ArrayList<String>() : ids;
    }

    public static void removeFollowDoc(String docId) {
        List<String> ids = getFollowDocs();
        // Removes only the first equal id. An absent id leaves the list unchanged, but it is still
        // saved.
        ids.remove(docId);
        ArrayUtil.save(ids, KEY);
    }
}
