/*
 * Captures the layout of a page in an android.webkit.WebView. requestSnapshot injects a script
 * that walks the DOM and builds one text line per visible leaf element, then evaluates it and
 * hands the result to SysWebDescriptionCallback. The text starts with a ScreenInfo line holding
 * the screen width and height. Its element lines use the space-separated layout that
 * AbsWebViewSnapshot.updateDescription parses.
 */
package com.taobao.monitor.terminator.ui.h5;

import android.view.View;
import android.webkit.WebView;

public class SysWebSnapshot extends AbsWebViewSnapshot {
    /**
     * getTop and getLeft add offsets up the offsetParent chain, which gives a position in the
     * document rather than within the nearest positioned ancestor. isValidElement rejects script
     * and style nodes, hidden or zero-area elements, and elements whose trimmed innerHTML begins
     * with markup or with escaped style text; an element without innerHTML counts only if it has a
     * background image. traverseDomTree joins its children's output and describes a node itself
     * only when they produced nothing, so only the deepest visible content appears.
     */
    private static final String JS =
            "function getTop(e){" +
                    "var offset=e.offsetTop;" +
                    "if(e.offsetParent!=null){offset+=getTop(e.offsetParent)}" +
                    "return offset" +
                    "}" +

                    "function getLeft(e){" +
                    "var offset=e.offsetLeft;" +
                    "if(e.offsetParent!=null){offset+=getLeft(e.offsetParent)}" +
                    "return offset" +
                    "}" +

                    "function isValidElement(element){" +
                    "if(element.nodeName==\"SCRIPT\"||element.nodeName==\"STYLE\"||element.hidden){" +
                    "return false" +
                    "}" +

                    "if(element.offsetWidth*element.offsetHeight==0){" +
                    "return false" +
                    "}" +

                    "if(element.nodeName==\"IMG\"){" +
                    "return true" +
                    "}" +
                    "else{" +
                    "if(element.innerHTML!=undefined){" +
                    "var content=element.innerHTML.trim();" +
                    "if(content.length>0&&content[0]==\"<\"){" +
                    "return false" +
                    "}" +
                    "else{" +
                    "if(content.length>9&&content.substr(0,9)==\"&lt;style\"){" +
                    "return false" +
                    "}" +
                    "}" +

                    "}" +
                    "else{" +
                    "if(element.style.backgroundImage!=undefined&&element.style.backgroundImage.trim().length>1){" +
                    "return true" +
                    "}" +
                    "return false" +
                    "}" +
                    "}" +
                    "return true" +
                    "}" +
                    "" +
                    "function dom2Element(element){" +
                    "if(!isValidElement(element)){" +
                    "return\"" +
                    "\"}" +
                    "var type=\"" +
                    "\";" +
                    "var extend=\"" +
                    "\";" +
                    "if(element.nodeName==\"IMG\"){" +
                    "type=\"IMG\";" +
                    "extend=element.src" +
                    "}" +
                    "else{" +
                    "if(element.innerHTML!=undefined&&element.innerHTML.trim().length>0){" +
                    "type=element.nodeName;" +
                    "extend=element.innerText" +
                    "}else{" +
                    "if(element.style.backgroundImage!=undefined&&element.style.backgroundImage.trim().length>1){" +
                    "type=\"IMG\";" +
                    "extend=element.style.backgroundImage" +
                    "}}}" +
                    "" +
                    "if(type==\"" +
                    "\"){" +
                    "return\"" +
                    "\"}" +
                    "var SPLIT=\" \";" +
                    "var ret=type+SPLIT+element.tagName+SPLIT+\"-1\"+SPLIT+getTop(element)+SPLIT" +
                    "+getLeft(element)+SPLIT+element.offsetWidth+SPLIT+element.offsetHeight+SPLIT+\"" +
                    "-1\"+SPLIT+extend+\"\\n\";" +
                    "return ret" +
                    "}" +
                    "" +
                    "function traverseDomTree(dom){" +
                    "if(dom==null){" +
                    "return\"" +
                    "\"}" +
                    "if(dom==undefined||dom.innerHTML==undefined){" +
                    "return\"" +
                    "\"}" +
                    "if(dom.nodeName==\"SCRIPT\"){" +
                    "return\"" +
                    "\"}" +
                    "var uiDescription=\"" +
                    "\";" +
                    "if(dom.hasChildNodes()){" +
                    "var children=dom.childNodes;" +
                    "for(var i=0;i<children.length;i++){" +
                    "var child=children[i];" +
                    "uiDescription=uiDescription+traverseDomTree(child)" +
                    "}}" +
                    "if(uiDescription==\"" +
                    "\"){" +
                    "uiDescription=dom2Element(dom)" +
                    "}" +
                    "return uiDescription" +
                    "}" +
                    "" +
                    "function dom2UiDescription(){" +
                    "var screenInfo=\"ScreenInfo:\"+window.screen.width+\" \"+window.screen.height+\"\\n\";" +
                    "return screenInfo+traverseDomTree(document.body)" +
                    "};";

    /**
     * dom2Element writes type, tagName, -1, top, left, width, height, -1, then the src, background
     * image or innerText. For example, an image 200 by 40 at top 120, left 16 comes back as "IMG
     * IMG -1 120 16 200 40 -1 " followed by its src.
     */
    @Override
    public final void requestSnapshot(View view) {
        // Any other view type is ignored, and no description is produced for this request.
        if (view instanceof WebView) {
            WebView webView = (WebView) view;

            // Skipped when JavaScript is disabled for the page. The javascript: URL defines the
            // functions in the page's global scope, and dom2UiDescription needs them defined
            // before it is evaluated. The result comes back as a JSON string, which is why
            // updateDescription strips the quotes and splits on escaped newlines.
            if (webView.getSettings().getJavaScriptEnabled()) {
                // 注入方法
                webView.loadUrl("javascript:" + JS);
                // 获取到web view的UI树描述
                webView.evaluateJavascript("dom2UiDescription()", new SysWebDescriptionCallback(this));
            }

        }
    }
}
