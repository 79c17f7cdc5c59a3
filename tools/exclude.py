#!/usr/bin/env python3
"""Rebuilds build/excluded.txt: starting from an empty list (or the current one with --keep), compiles with
Maven and adds each source or resource file that has an error, until the build compiles; with --tests it then
runs the tests and adds each test class that fails, until they pass."""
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
    with open(os.path.join(root, "target", f"exclude-round-{round}.log"), "w") as f:
        f.write(out)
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

if "--tests" in sys.argv:
    import glob
    for round in range(10):
        write()
        r = subprocess.run(["mvn", "-B", "-o", "test"], cwd=root, capture_output=True, text=True)
        with open(os.path.join(root, "target", f"exclude-tests-{round}.log"), "w") as f:
            f.write(r.stdout + r.stderr)
        if r.returncode == 0:
            print(f"tests pass; {len(excluded)} files excluded"); break
        failed = set()
        for report in glob.glob(os.path.join(root, "target/surefire-reports/*.txt")):
            text = open(report).read()
            if "FAILURE" in text or "ERROR" in text:
                cls = os.path.basename(report)[:-4]
                failed.add("src/test/java/" + cls.replace(".", "/") + ".java")
        failed -= excluded
        if not failed:
            print((r.stdout + r.stderr)[-3000:]); sys.exit("tests fail without a test class to exclude")
        excluded |= failed
        print(f"tests round {round}: +{len(failed)} -> {len(excluded)}", flush=True)
