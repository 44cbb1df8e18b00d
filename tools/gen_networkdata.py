#!/usr/bin/env python3
"""Writes src/main/java/cn/com/zalnevex/pay/NetworkData.java from the @ParseClass classes, as the
networkcompiler processor would: one static method per public parse method `Bean name(String json)`,
posting through HttpUtils to @ParseMethod(path) or else "/debapi/" + name, and handing
`new ParseClass().name(reply)` to the observer. A name in two classes: the one with a path, else the
first in path order. Run from the project root: python3 tools/gen_networkdata.py"""
import os, re, sys

SRC = 'src/main/java'
OUT = os.path.join(SRC, 'cn/com/zalnevex/pay/NetworkData.java')

JAVA_M = re.compile(r'((?:@ParseMethod\s*\(\s*path\s*=\s*"([^"]*)"\s*\)\s*)?)public\s+([\w.<>, ?\[\]]+?)\s+(\w+)\s*\(\s*(?:final\s+)?String\s+\w+\s*\)\s*(?:throws [\w., ]+)?\{')
KT_M = re.compile(r'((?:@ParseMethod\s*\(\s*path\s*=\s*"([^"]*)"\s*\)\s*)?)fun\s+(\w+)\s*\(\s*\w+\s*:\s*String\s*\)\s*:\s*([\w.<>, ?]+?)\s*[{=]')

PRIMS = {'void', 'int', 'long', 'boolean', 'double', 'float', 'byte', 'char', 'short'}

def exists(fqcn):
    base = os.path.join(SRC, *fqcn.split('.'))
    return os.path.exists(base + '.java') or os.path.exists(base + '.kt')

def resolver(text, pkg):
    imports = dict((m.group(2), m.group(1)) for m in re.finditer(r'^import\s+([\w.]*\.(\w+))\s*;?\s*$', text, re.M))
    stars = re.findall(r'^import\s+([\w.]+)\.\*\s*;?\s*$', text, re.M)
    def one(name):
        if name in imports:
            return imports[name]
        head = name.split('.')[0]
        if head in imports:
            return imports[head] + name[len(head):]
        if name in ('String', 'Object', 'Integer', 'Long', 'Boolean', 'Double', 'Void'):
            return name
        if exists(pkg + '.' + head):
            return pkg + '.' + name
        for s in stars:
            if exists(s + '.' + head):
                return s + '.' + name
        return name
    def resolve(t):
        return re.sub(r'\b[A-Za-z_][\w]*(?:\.[A-Za-z_]\w*)*', lambda m: m.group(0) if m.group(0) in PRIMS else one(m.group(0)), t)
    def kotlin_types():
        # does this file use a type that javac alone can't see: one defined in Kotlin, or an own type
        # that is not (yet) in the tree?
        for name in set(re.findall(r'\b([A-Za-z_]\w*)\b', text)):
            fq = one(name)
            if '.' not in fq:
                continue
            parts = fq.split('.')
            for i in range(len(parts), 0, -1):  # the file that holds it (a nested type: its outer class)
                base = os.path.join(SRC, *parts[:i])
                if os.path.exists(base + '.kt'):
                    return True
                if os.path.exists(base + '.java'):
                    break
            else:
                if len(parts) > 3 and os.path.isdir(os.path.join(SRC, *parts[:3])):
                    return True  # an own type not in the tree yet
        return False
    return resolve, kotlin_types

methods = {}
for dp, ds, fs in os.walk(SRC):
    ds.sort()
    for f in sorted(fs):
        if not (f.endswith('.java') or f.endswith('.kt')):
            continue
        p = os.path.join(dp, f)
        text = open(p, encoding='utf-8').read()
        if 'ParseAnnotation' not in text or not re.search(r'@ParseClass\b', text):
            continue
        pkg = re.search(r'^package\s+([\w.]+)', text, re.M).group(1)
        cls = pkg + '.' + f.rsplit('.', 1)[0]
        resolve, kotlin_types = resolver(text, pkg)
        reflective = f.endswith('.kt') or kotlin_types()
        if f.endswith('.java'):
            found = [(m.group(4), resolve(m.group(3)), m.group(2)) for m in JAVA_M.finditer(text)]
        else:
            found = [(m.group(3), resolve(m.group(4)), m.group(2)) for m in KT_M.finditer(text)]
        for name, ret, path in found:
            new = [cls, ret.replace(' ', ''), path or '/debapi/' + name, bool(path), reflective]
            if name in methods:
                old = methods[name]
                # the parser: a Java one that javac sees alone, else the first; the path: an explicit one
                keep = new if (old[4] and not reflective) else old
                if new[3] and not old[3]:
                    keep[2], keep[3] = new[2], True
                methods[name] = keep
                print('parse method %s in %s and %s; parser %s, path %s' % (name, old[0], cls, keep[0], keep[2]), file=sys.stderr)
                continue
            methods[name] = new

# paths the tree itself names for a method of the same name (the older hand-written NetworkDataOld)
KNOWN = {}
old = os.path.join(SRC, 'com/zalnevex/homepageoldman/NetworkDataOld.java')
if os.path.exists(old):
    for m in re.finditer(r'public static void (\w+)\([^{]*\{[^}]*?setPath\("([^"]+)"\)', open(old, encoding='utf-8').read()):
        KNOWN[m.group(1)] = m.group(2)
for name, path in KNOWN.items():
    if name in methods and not methods[name][3]:
        methods[name][2] = path

TEMPLATE = '''
    public static void %(name)s(final ApiRequestParam apirequest, final Observer<%(ret)s> observer) {
        request(apirequest, "%(path)s", observer, "%(name)s", new Parser<%(ret)s>() {
            @Override
            public %(ret)s parse(String json) {
                return new %(cls)s().%(name)s(json);
            }
        });
    }
'''

TEMPLATE_REFLECTIVE = '''
    /** Parser %(cls)s uses types javac alone can't see (Kotlin or not yet written); called by name (bean %(ret)s). */
    public static <T> void %(name)s(final ApiRequestParam apirequest, final Observer<T> observer) {
        request(apirequest, "%(path)s", observer, "%(name)s", new ByName<T>("%(cls)s", "%(name)s"));
    }
'''

HEAD = '''package cn.com.zalnevex.pay;

import com.zalnevex.networkcomponent.ApiRequestParam;
import com.zalnevex.networkcomponent.ApiUploadProgressCallBack;
import com.zalnevex.networkcomponent.HttpUtils;
import com.zalnevex.views.library.riskManager.RiskManagement;

import htjc.pay.base.urlconf.DebugUrlBeta;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

/**
 * GENERATED by tools/gen_networkdata.py from the @ParseClass classes; do not edit, run the script.
 * Each method posts the request through HttpUtils to its /debapi path on DebugUrlBeta's host and
 * hands the parser's bean to the observer; a FKC00002 error goes to the risk-control UI.
 */
public final class NetworkData {

    private interface Parser<T> {
        T parse(String json);
    }

    /** Calls parse method `method` of class `cls` by name (parse classes using Kotlin or not yet written types). */
    private static final class ByName<T> implements Parser<T> {
        private final String cls;
        private final String method;

        ByName(String cls, String method) {
            this.cls = cls;
            this.method = method;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T parse(String json) {
            try {
                Class<?> c = Class.forName(cls);
                return (T) c.getMethod(method, String.class).invoke(c.newInstance(), json);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException) {
                    throw (RuntimeException) e.getCause();
                }
                throw new IllegalStateException(e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static <T> void request(final ApiRequestParam apirequest, String path, final Observer<T> observer,
                                    final String method, final Parser<T> parser) {
        apirequest.setAddress(DebugUrlBeta.getHttpDomain());
        apirequest.setPath(path);
        HttpUtils.getInstance().GetRequest(apirequest).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                observer.onSubscribe(d);
            }

            @Override
            public void onNext(String s) {
                observer.onNext(parser.parse(s));
                observer.onComplete();
            }

            @Override
            public void onError(Throwable t) {
                if (t.getMessage() != null && t.getMessage().startsWith("FKC00002")) {
                    RiskManagement.showRiskUI(apirequest, observer, method, "FKC00002");
                } else {
                    observer.onError(t);
                }
            }

            @Override
            public void onComplete() {
                observer.onComplete();
            }
        });
    }

    /** Uploads the files with the param's own path; the raw reply goes to listener. */
    public static void uploadFile(final ApiRequestParam param, HashMap<String, File> fileMap,
                                  final ApiUploadProgressCallBack callback, final Observer<String> listener) {
        param.setAddress(DebugUrlBeta.getHttpDomain());
        HttpUtils.getInstance().uploadFile(param, fileMap, callback).subscribe(listener);
    }
'''

with open(OUT, 'w', encoding='utf-8') as out:
    out.write(HEAD)
    for name in sorted(methods):
        cls, ret, path, _, reflective = methods[name]
        out.write((TEMPLATE_REFLECTIVE if reflective else TEMPLATE) % dict(name=name, ret=ret, path=path, cls=cls))
    out.write('}\n')
print('NetworkData: %d methods' % len(methods))
