/*
 * Holds a reader-view content extractor in JavaScript and the page template that shows its output.
 * The script scores each article-like container by its paragraph count and keeps the highest. It
 * falls back to the whole body when no container has at least two paragraphs. It then strips
 * scripts, navigation, forms, ad and sidebar blocks from a clone, so the live page is left
 * untouched. It returns title, byline and inner HTML as a JSON string, or only an error field if
 * anything throws. formatReaderHtml takes those three values, escaping title and byline while the
 * body HTML goes in as given so its markup renders.
 */
package com.garneren.kryptbrowser.util

/**
 * Modo Lector: extractor de contenido de artículos en JS.
 */
object ReaderMode {

    /**
     * Script JS inyectado para identificar la porción principal de texto, limpiar anuncios
     * y devolver el título, autor y HTML en un string JSON estructurado.
     */
    const val EXTRACT_JS = """
(function(){
  try {
    var title = document.querySelector('h1')?.innerText || document.title;
    var byline = document.querySelector('[rel="author"], .byline, .author, time')?.innerText || '';
    var candidates = document.querySelectorAll('article, [role="main"], main, .post-content, .entry-content, .article-body, #content');
    var best = null;
    var maxScore = 0;
    
    if (candidates.length > 0) {
      for (var i = 0; i < candidates.length; i++) {
        var pCount = candidates[i].querySelectorAll('p').length;
        if (pCount > maxScore) {
          maxScore = pCount;
          best = candidates[i];
        }
      }
    }
    
    if (!best || maxScore < 2) {
      best = document.body;
    }
    
    // Clonar y limpiar contenido no deseado
    var clone = best.cloneNode(true);
    var removeSelectors = 'script, style, iframe, nav, header, footer, noscript, svg, form, [class*="ad-"], [class*="sidebar"], [id*="sidebar"], [class*="comments"]';
    var junk = clone.querySelectorAll(removeSelectors);
    for (var j = 0; j < junk.length; j++) {
      junk[j].remove();
    }
    
    return JSON.stringify({
      title: title.trim(),
      byline: byline.trim(),
      content: clone.innerHTML
    });
  } catch(e) {
    return JSON.stringify({ error: e.toString() });
  }
})();
"""

    /**
     * Envuelve el texto extraído en una plantilla oscura y limpia, optimizada para leer
     * en el navegador, con título y autor escapados.
     */
    fun formatReaderHtml(title: String, byline: String, bodyHtml: String): String {
        // The template lines already start at column zero, so trimIndent mostly just drops the
        // leading and trailing blank lines. The byline div is added only for a non-empty byline;
        // an empty byline leaves the heading followed directly by the content div.
        return """
<!DOCTYPE html>
<html lang="es">
<head>
  <meta charset="utf-8">
  <meta name="viewport" content="width=device-width, initial-scale=1.0, maximum-scale=2.0">
  <title>${escapeHtml(title)}</title>
  <style>
    :root {
      color-scheme: dark;
    }
    body {
      background-color: #121214;
      color: #E2E2E6;
      font-family: -apple-system, BlinkMacSystemFont, "Segoe UI", Roboto, "Helvetica Neue", Arial, sans-serif;
      font-size: 1.15rem;
      line-height: 1.75;
      margin: 0;
      padding: 24px 20px 80px 20px;
      max-width: 680px;
      margin-left: auto;
      margin-right: auto;
      word-wrap: break-word;
    }
    h1 {
      font-size: 1.85rem;
      line-height: 1.3;
      color: #FFFFFF;
      margin-bottom: 8px;
      font-weight: 700;
    }
    .byline {
      font-size: 0.95rem;
      color: #8C8C9A;
      margin-bottom: 24px;
      border-bottom: 1px solid #282830;
      padding-bottom: 12px;
    }
    p {
      margin-top: 1.2em;
      margin-bottom: 1.2em;
      color: #D6D6DF;
    }
    img {
      max-width: 100%;
      height: auto;
      border-radius: 8px;
      margin: 16px 0;
      display: block;
    }
    a {
      color: #38A169;
      text-decoration: underline;
    }
    blockquote {
      border-left: 3px solid #38A169;
      margin: 1.5em 0;
      padding-left: 16px;
      color: #A0A0B0;
      font-style: italic;
    }
    code, pre {
      background-color: #1E1E24;
      border-radius: 4px;
      padding: 2px 6px;
      font-family: monospace;
      font-size: 0.9em;
    }
  </style>
</head>
<body>
  <h1>${escapeHtml(title)}</h1>${if (byline.isNotEmpty()) "<div class=\"byline\">${escapeHtml(byline)}</div>" else ""}
  <div class="article-content">
    $bodyHtml
  </div>
</body>
</html>
""".trimIndent()
    }

    /**
     * Turns the five characters that are special in HTML text and quoted attributes into entities,
     * so a title renders as literal text.
     */
    private fun escapeHtml(text: String): String {
        // The ampersand must be replaced first; otherwise the ampersands of the later entities
        // would be escaped again, turning "a<b" into "a&amp;lt;b" instead of "a&lt;b".
        return text
            .replace("&", "&amp;")
            .replace("<", "&lt;")
            .replace(">", "&gt;")
            .replace("\"", "&quot;")
            .replace("'", "&#39;")
    }
}
