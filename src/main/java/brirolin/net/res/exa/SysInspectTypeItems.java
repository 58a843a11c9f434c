/*
 * Describes one inspection type and the priced items under it, which the order's total price
 * calculation reads.
 */
package brirolin.net.res.exa;

import java.io.Serializable;
import java.util.List;

public class SysInspectTypeItems implements Serializable {

    public String inspectTypeName;

    public String id;

    public List<SysInspectTypeItemsListBean> sysInspectTypeItemsList;

    public static class SysInspectTypeItemsListBean implements Serializable {
        public String id;
        public String itemName;
        public int itemPrice;
    }
}
