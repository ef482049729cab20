#!/usr/bin/env python3
"""Puts android:lStar (API 31, unknown to Debian's aapt) back into the R arrays of the styleables
that mend-res.py took it out of, with the index field that the libraries read; drops R's comments.

Arguments: the folder of the generated R.java files, the list of those styleables.
"""
import os
import re
import sys

LSTAR = 0x01010647


def mend(s, name):
    m = re.search(r'(public static final int\[\] %s = \{)([^}]*)(\};)' % name, s)
    if not m:
        return s
    ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(2))]
    at = sum(1 for i in ids if i < LSTAR)
    ids.insert(at, LSTAR)
    s = s[:m.start(2)] + "\n            " + ", ".join("0x%08x" % i for i in ids) + "\n        " + s[m.end(2):]

    def shift(f):
        n = int(f.group(2))
        return f.group(1) + str(n + 1 if n >= at else n) + ";"
    s = re.sub(r'(public static final int %s_\w+ = )(\d+);' % name, shift, s)
    field = "        public static final int %s_android_lStar = %d;\n" % (name, at)
    i = s.index("public static final int[] %s = {" % name)
    return s[:i - 8] + field + s[i - 8:]


def main(gen, listed):
    names = open(listed).read().split()
    for d, _, fs in os.walk(gen):
        for f in fs:
            if f == "R.java":
                p = os.path.join(d, f)
                s = open(p).read()
                t = re.sub(r'\s*/\*\*.*?\*/', "", s, flags=re.S)
                for n in names:
                    t = mend(t, n)
                if t != s:
                    open(p, "w").write(t)


if __name__ == "__main__":
    main(sys.argv[1], sys.argv[2])
