/*
 * One help entry, id and title, read from JSON while ignoring unknown fields.
 */
package maccount.net.res.help;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HelpRes implements Serializable {
    public String id;
    public String title;
}
