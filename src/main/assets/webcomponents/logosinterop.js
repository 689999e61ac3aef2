// The page side of the interop that LogosInterop (com/solvolio/data/webcomponent/logosinterop) speaks.
// A message is {id, kind, name, data}: kind is request, response, error or event, and data is JSON
// text. The page posts through LogosInterop.postMessage; the host calls window.logosMobile.handle*.
(function () {
  var pending = {}, requestHandlers = {}, eventHandlers = {}, count = 0;

  function post(kind, name, data, id) {
    var message = {id: id, kind: kind, name: name};
    if (data !== undefined && data !== null) message.data = JSON.stringify(data);
    LogosInterop.postMessage(JSON.stringify(message));
  }

  function parse(text) {
    if (text === undefined || text === null) return null;
    try { return JSON.parse(text); } catch (e) { return text; }
  }

  window.logosMobile = {
    // A host request is answered under its id; a name the page has no handler for gets an empty response.
    handleRequest: function (message) {
      var handler = requestHandlers[message.name];
      new Promise(function (resolve) { resolve(handler ? handler(parse(message.data)) : null); }).then(
        function (result) { post('response', message.name, result, message.id); },
        function (e) { post('error', message.name, {name: 'Error', message: String(e && e.message || e)}, message.id); });
    },
    handleResponse: function (message) {
      var p = pending[message.id];
      delete pending[message.id];
      if (p) p.resolve(parse(message.data));
    },
    handleError: function (message) {
      var p = pending[message.id];
      delete pending[message.id];
      if (p) p.reject(parse(message.data) || {message: 'error'});
    },
    handleEvent: function (message) {
      var handler = eventHandlers[message.name];
      if (handler) handler(parse(message.data));
    }
  };

  var logos = window.logos = {
    request: function (name, data) {
      var id = 'page-' + (++count) + '-' + Date.now();
      return new Promise(function (resolve, reject) {
        pending[id] = {resolve: resolve, reject: reject};
        post('request', name, data, id);
      });
    },
    event: function (name, data) { post('event', name, data, 'page-' + (++count) + '-' + Date.now()); },
    onRequest: function (name, handler) { requestHandlers[name] = handler; },
    onEvent: function (name, handler) { eventHandlers[name] = handler; },

    // Asks for the initialization data (with the page's extra request fields), keeps the text readable
    // on a dark host, then sends the loaded event where the screen waits for it.
    start: function (extra, sendLoaded) {
      var data = {availableLocales: ['en']};
      for (var key in extra || {}) data[key] = extra[key];
      return logos.request('logos.common-component-interop.getInitializationData', data).then(function (init) {
        if (init && init.commonInitializationData && init.commonInitializationData.themeName === 'dark') document.body.style.color = '#eee';
        return init;
      }, function (e) { logos.error(e); return null; }).then(function (init) {
        if (sendLoaded) logos.event('logos.common-component-interop.onComponentLoaded');
        return init;
      });
    },

    // The value of a ServiceResult envelope ({value, error}); an error is thrown.
    value: function (result) {
      if (result && result.error) throw result.error;
      return result && result.value !== undefined ? result.value : result;
    },

    $: function (id) { return document.getElementById(id); },

    el: function (tag, text, onclick) {
      var e = document.createElement(tag);
      if (text !== undefined) e.textContent = text;
      if (onclick) e.onclick = onclick;
      return e;
    },

    // Fills an element with a value as plain text: objects and arrays as nested lists, addresses as links.
    show: function (target, value) {
      target.textContent = '';
      target.appendChild(render(value));
    },

    error: function (e) {
      var box = document.getElementById('error') || document.body.appendChild(logos.el('p'));
      box.id = 'error';
      box.textContent = e ? 'Error: ' + (e.message || JSON.stringify(e)) : '';
    }
  };

  function render(value) {
    if (value === null || typeof value !== 'object') {
      var text = value === null || value === undefined ? '' : String(value);
      if (/^[a-z][a-z0-9+.-]*:\/\/\S+$/i.test(text)) {
        var a = logos.el('a', text);
        a.href = text;
        return a;
      }
      return document.createTextNode(text);
    }
    var list = logos.el('ul');
    Object.keys(value).forEach(function (key) {
      var item = logos.el('li', Array.isArray(value) ? undefined : key + ': ');
      item.appendChild(render(value[key]));
      list.appendChild(item);
    });
    return list;
  }
})();
