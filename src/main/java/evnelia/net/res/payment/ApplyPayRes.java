/*
 * Extends MBaseResult with a single keyword string; Jackson skips unknown JSON properties.
 */
package evnelia.net.res.payment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import modulebase.net.res.MBaseResult;


@JsonIgnoreProperties(ignoreUnknown = true)
public class ApplyPayRes extends MBaseResult{
    public String keyword;
}
