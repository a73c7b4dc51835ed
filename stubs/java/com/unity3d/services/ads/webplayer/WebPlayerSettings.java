// Stand-in for the ads SDK's web player settings, the values the shared cache holds.
package com.unity3d.services.ads.webplayer;

public class WebPlayerSettings {
}
