package com.garneren.kryptbrowser.browser

/**
 * Small JS payloads injected into pages at various lifecycle points by
 * [android.webkit.WebViewClient]: cosmetic ad-block CSS, GPC + DNT signals
 * and a WebRTC guard.
 *
 * Each script is guarded against running twice on the same document via a
 * page-scoped flag (`window.__krypt*`), so repeated callbacks on the same
 * page don't redefine anything.
 */
object WebPrivacyScripts {

    /**
     * When ad-block is enabled, CSS-hide the placeholders ad-networks leave
     * behind so users don't see blank slots where requests were blocked.
     */
    const val COSMETIC_ADBLOCK_JS = """
(function(){
  if(window.__kryptCosmetic)return;
  window.__kryptCosmetic=1;
  function hideAds(){
    var selectors = [
      '.ad, .ads, .advert, .advertisement, [id*="google_ads"], [class*="google_ads"]',
      'iframe[src*="doubleclick.net"], iframe[src*="googlesyndication.com"]',
      'ins.adsbygoogle, div[data-ad-unit], div[id^="ad-"], div[class^="ad-"]'
    ];
    var style = document.getElementById('krypt-ad-style');
    if(!style && document.head){
      style = document.createElement('style');
      style.id = 'krypt-ad-style';
      style.innerHTML = selectors.join(',') + ' { display: none !important; height: 0 !important; visibility: hidden !important; }';
      document.head.appendChild(style);
    }
  }
  if(document.readyState==='loading'){
    document.addEventListener('DOMContentLoaded', hideAds);
  } else { hideAds(); }
})();
"""

    /**
     * Advertise both the GPC signal and DNT to page scripts through
     * `navigator.globalPrivacyControl` and `navigator.doNotTrack`.
     */
    const val GPC_DNT_JS = """
(function(){
  if(window.__kryptGPC)return;
  window.__kryptGPC=1;
  try {
    Object.defineProperty(navigator, 'globalPrivacyControl', {
      value: true, writable: false, configurable: false
    });
    Object.defineProperty(navigator, 'doNotTrack', {
      value: "1", writable: false, configurable: false
    });
  } catch(e){}
})();
"""

    /** Removes the WebRTC constructors from the page. */
    const val WEBRTC_GUARD_JS = """
(function(){
  if(window.__kryptWebRTC)return;
  window.__kryptWebRTC=1;
  try {
    window.RTCPeerConnection = undefined;
    window.webkitRTCPeerConnection = undefined;
    window.RTCSessionDescription = undefined;
    window.RTCIceCandidate = undefined;
  } catch(e){}
})();
"""
}
