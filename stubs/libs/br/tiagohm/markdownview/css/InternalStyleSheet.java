// Stand-in for MarkdownView: CSS rules written inline in the page (a plain default look), editable by selector.
package br.tiagohm.markdownview.css;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds CSS rules by selector in insertion order and writes them as one style element; adding a
 * selector again replaces its rule.
 */
public class InternalStyleSheet implements StyleSheet {

    private final Map<String, String> rules = new LinkedHashMap<>();

    public InternalStyleSheet() {
        addRule("body", "font-family: sans-serif", "line-height: 1.5", "padding: 8px", "word-wrap: break-word");
        addRule("h1, h2", "border-bottom: 1px solid #eaecef", "padding-bottom: .3em");
        addRule("a", "color: #0366d6", "text-decoration: none");
        addRule("code", "font-family: monospace", "background-color: #f3f3f3", "padding: .2em .4em");
        addRule("ul, ol", "padding-left: 2em");
    }

    public void addRule(String selector, String... declarations) {
        rules.put(selector, String.join("; ", declarations));
    }

    public void removeRule(String selector) {
        rules.remove(selector);
    }

    @Override
    public String toHTML() {
        StringBuilder css = new StringBuilder("<style>");
        for (Map.Entry<String, String> rule : rules.entrySet()) {
            css.append(rule.getKey()).append(" { ").append(rule.getValue()).append("; }\n");
        }
        return css.append("</style>").toString();
    }
}
