#!/usr/bin/env python3
"""Mends what Debian's aapt (Android 10's) refuses in the libraries' resources.

Argument: a folder with one res/ folder a library. Each mend keeps the resource's meaning:
<id name=x/> becomes <item type="id" name=x/>; <macro>s are put in place of their @macro/
references; an attribute listed twice in one declare-styleable is listed once, and the framework's
attributes are not given a format again; @id/ in a layout may come before its @+id/; folders for API 30
and above (their attributes and colours are newer than aapt's framework) are dropped, as is android:lStar
(mend-r.py puts it back into the styleables' R arrays);
a fraction dimen is an item of format fraction.
"""
import os
import re
import shutil
import sys

ID = re.compile(r'<id name="([^"]+)"\s*/>')
MACRO = re.compile(r'<macro name="([^"]+)">([^<]*)</macro>\s*')
STYLEABLE = re.compile(r'(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)', re.S)
ATTR = re.compile(r'\s*<attr name="([^"]+)"[^>]*?(/>|>.*?</attr>)', re.S)


def once(m):
    seen = set()

    def keep(a):
        if a.group(1) in seen:
            return ""
        seen.add(a.group(1))
        return a.group(0)
    return m.group(1) + ATTR.sub(keep, m.group(2)) + m.group(3)


LSTAR = re.compile(r'\s*<attr name="android:lStar"\s*/>')


def main(top):
    lstar = set()
    for d, subs, _ in os.walk(top):
        for sub in list(subs):
            v = re.search(r'-v(\d+)$', sub)
            if v and int(v.group(1)) >= 30:
                shutil.rmtree(os.path.join(d, sub))
                subs.remove(sub)
    files = [os.path.join(d, f) for d, _, fs in os.walk(top) for f in fs if f.endswith(".xml")]
    macros = {}
    for p in files:
        if os.sep + "values" in p:
            with open(p, encoding="utf-8") as f:
                macros.update(MACRO.findall(f.read()))
    for p in files:
        with open(p, encoding="utf-8") as f:
            s = f.read()
        t = ID.sub(r'<item type="id" name="\1"/>', s)
        t = MACRO.sub("", t)
        t = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)].strip(), t)
        t = STYLEABLE.sub(once, t)
        for m in STYLEABLE.finditer(t):
            if LSTAR.search(m.group(2)):
                lstar.add(re.search(r'name="([^"]+)"', m.group(1)).group(1))
        t = LSTAR.sub("", t)
        t = re.sub(r'<attr format="[^"]*" name="(android:\w+)"', r'<attr name="\1"', t)
        t = re.sub(r'\s+android:lStar="[^"]*"', "", t)
        t = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
        if os.sep + "layout" in p:
            t = t.replace('"@id/', '"@+id/')
        if t != s:
            with open(p, "w", encoding="utf-8") as f:
                f.write(t)
    with open(os.path.join(top, "lstar-styleables.txt"), "w") as f:
        f.write("".join(n + "\n" for n in sorted(lstar)))


if __name__ == "__main__":
    main(sys.argv[1])
