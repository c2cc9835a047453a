// Stand-in for MarkdownView: a style sheet that the view puts into the page head.
package br.tiagohm.markdownview.css;

public interface StyleSheet {

    /** The style sheet as an HTML element for the page head. */
    String toHTML();
}
