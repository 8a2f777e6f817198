// Looks for the page's video elements a moment after load (their sources are often set late) and
// reports each http(s) source through the app's "phoenix" bridge, like the spider scripts in Remote.
(function () {
    function phxFindVideos() {
        var videos = document.getElementsByTagName("video");
        for (var i = 0; i < videos.length; i++) {
            var src = videos[i].currentSrc || videos[i].src;
            if (!src) {
                var sources = videos[i].getElementsByTagName("source");
                for (var j = 0; j < sources.length && !src; j++) {
                    src = sources[j].src;
                }
            }
            if (src && /^http/.test(src)) {
                phoenix.OnVideoFound(src, document.title, videos[i].poster || "");
            }
        }
    }
    setTimeout(phxFindVideos, 2000);
})();
