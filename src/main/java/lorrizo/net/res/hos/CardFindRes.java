/*
 * Result wrapper for YyghHzxx records; getList exposes the inherited list field.
 */
package lorrizo.net.res.hos;

import java.util.List;

import modulebase.net.res.MBaseResultObject;

public class CardFindRes extends MBaseResultObject<YyghHzxx> {
    public List<YyghHzxx> getList() {
        return list;
    }
}
