// The script the app's H5 pages share: where the backend is, the call of it, the lines of a page
// and the bridge (JYJSInterface) into the app.

// The app's base URL, App_URL of res/values/strings.xml: the backend the pages call.
var App_URL = "http://127.0.0.1:18080/yvliao/";

/** A parameter of the query the app opened the page with, "" when it has none. */
function param(name) {
    var m = new RegExp("[?&]" + name + "=([^&#]*)").exec(location.search);
    return m ? decodeURIComponent(m[1]) : "";
}

/** Posts the form to the backend call; done gets the answer, a failure shows its error. */
function call(path, form, done) {
    form.sysCustomer = "ptl-yuliao";
    var body = [];
    for (var k in form) {
        body.push(encodeURIComponent(k) + "=" + encodeURIComponent(form[k]));
    }
    var xhr = new XMLHttpRequest();
    xhr.open("POST", App_URL + path);
    xhr.setRequestHeader("Content-Type", "application/x-www-form-urlencoded");
    xhr.onload = function () {
        var answer = JSON.parse(xhr.responseText);
        if (answer.status == 1) {
            done(answer);
        } else {
            line(answer.error);
        }
    };
    xhr.onerror = function () {
        line("网络错误，请稍后重试");
    };
    xhr.send(body.join("&"));
}

/** Adds a line of text to the page; a tap runs the action when there is one. */
function line(text, tap) {
    var p = document.createElement("p");
    p.textContent = text;
    if (tap) {
        p.style.color = "#1E88E5";
        p.onclick = tap;
    }
    document.body.appendChild(p);
    return p;
}

/** Opens the course at the content (-1: its first) in the app's player. */
function openCourse(courseId, contentId) {
    JYJSInterface.openNewNativePage("1", "", JSON.stringify({courseId: String(courseId), contentId: String(contentId)}));
}

/** Opens another page of the app's assets in the same screen, under the title. */
function openPage(title, url) {
    JYJSInterface.openNewPage(title, "", "", url, "1", "0", "1");
}
