#!/usr/bin/env python3
"""Build step: copies src/main/java into target/src-build, less the parts not yet brought in.

The parts are the pom's `parts.left.out` property: one glob a line, relative to src/main/java, in .gitignore
style (a later `!glob` brings a file back in). Stale copies are removed, unchanged files are left alone so that
the compilers see no change.
"""
import fnmatch, os, shutil, sys

src, dst, spec = sys.argv[1], sys.argv[2], sys.argv[3]
rules = [l.strip() for l in spec.splitlines() if l.strip() and not l.strip().startswith("#")]


def left_out(rel):
    out = False
    for r in rules:
        neg = r.startswith("!")
        if fnmatch.fnmatch(rel, r[1:] if neg else r):
            out = not neg
    return out


wanted = set()
for d, _, files in os.walk(src):
    for f in files:
        rel = os.path.relpath(os.path.join(d, f), src).replace(os.sep, "/")
        if (f.endswith(".kt") or f.endswith(".java")) and not left_out(rel):
            wanted.add(rel)
for d, _, files in os.walk(dst):
    for f in files:
        rel = os.path.relpath(os.path.join(d, f), dst).replace(os.sep, "/")
        if rel not in wanted:
            os.remove(os.path.join(d, f))
for rel in wanted:
    s, t = os.path.join(src, rel), os.path.join(dst, rel)
    if not os.path.exists(t) or os.path.getmtime(t) < os.path.getmtime(s):
        os.makedirs(os.path.dirname(t), exist_ok=True)
        shutil.copy2(s, t)
print(f"{src}: {len(wanted)} files brought in")
