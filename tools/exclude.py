#!/usr/bin/env python3
"""Rebuilds build/excluded.txt: starting from an empty list (or the current one with --keep), compiles with
Maven and adds each source or resource file that has an error, until the build compiles."""
import os, re, subprocess, sys
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
lst = os.path.join(root, "build/excluded.txt")
excluded = set()
if "--keep" in sys.argv and os.path.exists(lst):
    excluded = {l.strip() for l in open(lst) if l.strip()}
src_err = re.compile(r"^\[ERROR\] (?:e: )?(?:file://)?/.*?/target/(test-)?src-filtered/(\S+?\.(?:java|kt))")
res_err = re.compile(r"^(?:ERROR: )?/.*?/target/res-filtered/(\S+?\.\w+)(?::\d+)?:? .*error", re.I)
def write():
    with open(lst, "w") as f:
        f.write("".join(p + "\n" for p in sorted(excluded)))
for round in range(40):
    write()
    r = subprocess.run(["mvn", "-B", "-o", "-q", "-DskipTests", "test-compile"], cwd=root, capture_output=True, text=True)
    out = r.stdout + r.stderr
    if r.returncode == 0:
        print(f"compiles; {len(excluded)} files excluded"); break
    found = set()
    for line in out.splitlines():
        m = src_err.match(line)
        if m:
            rel = m.group(2)
            if m.group(1):
                found.add("src/test/java/" + rel)
            else:
                found.add("src/main/java/" + rel if os.path.exists(os.path.join(root, "src/main/java", rel)) else "stubs/src/" + rel)
        m = res_err.match(line)
        if m:
            found.add("src/main/res/" + m.group(1))
    found -= excluded
    if not found:
        print(out[-3000:]); sys.exit("build fails without a file to exclude")
    excluded |= found
    print(f"round {round}: +{len(found)} -> {len(excluded)}", flush=True)
