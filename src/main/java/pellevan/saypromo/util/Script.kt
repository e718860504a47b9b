package pellevan.saypromo.util

/**
 * Injected at the top of each page's head. The SDK calls the bridge's setters once the page has
 * loaded; the page reads the values from window.sayPromoBridge and hears of each change through a
 * "saypromo" event on window.
 */
internal val script = """
window.sayPromoBridge = {
    darkMode: false,
    deviceName: '',
    locale: '',
    ready: false,
    visible: false,
    update: function (name, value) {
        this[name] = value;
        window.dispatchEvent(new CustomEvent('saypromo', { detail: { name: name, value: value } }));
    },
    setDarkMode: function (value) { this.update('darkMode', value); },
    setDeviceName: function (value) { this.update('deviceName', value); },
    setLocale: function (value) { this.update('locale', value); },
    setReady: function () { this.update('ready', true); },
    setVisibility: function (value) { this.update('visible', value); }
};
"""
