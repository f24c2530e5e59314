#!/usr/bin/env python3
"""Rewrites build/excluded-sources.txt: compiles src/main/java (with stubs/ and the generated R)
and leaves out the files that fail, again and again, until javac is clean.
Run from the checkout after `mvn -q compile` (which writes R, target/classpath.txt and the
PermissionsDispatcher classes, compiled along)."""
import subprocess, re, os, sys, glob
os.chdir(os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
cp = ':'.join(p for p in open('target/classpath.txt').read().strip().split(':') if not p.endswith('target/classes'))
aall = glob.glob(os.path.expanduser('~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/*.jar'))[0]
srcs = sorted(subprocess.run(['bash', '-c', "find src/main/java -name '*.java'"], capture_output=True, text=True).stdout.split())
# Kotlin files are not compiled here: the .kt lines stay as they are, taken out by hand as they compile
kt_out = [l.strip() for l in open('build/excluded-sources.txt') if l.strip().endswith('.kt')]
# the server replacement is built with the tests, not with the app
stubs = sorted(f for f in subprocess.run(['bash', '-c', "find stubs -path '*/src/*' -name '*.java'"], capture_output=True, text=True).stdout.split() if not f.startswith('stubs/server/'))
gen = sorted(subprocess.run(['bash', '-c', "find target/generated-sources/r -name '*.java'"], capture_output=True, text=True).stdout.split())
dispatchers = set(subprocess.run(['bash', '-c', "find target/generated-sources/annotations -name '*PermissionsDispatcher.java'"], capture_output=True, text=True).stdout.split())
excluded = set()
round_ = 0
while True:
    round_ += 1
    files = [f for f in srcs if f not in excluded] + stubs + gen + sorted(dispatchers)
    open('target/fp-files.txt', 'w').write('\n'.join(files))
    os.makedirs('target/fp-classes', exist_ok=True)
    r = subprocess.run(['javac', '--release', '17', '-proc:none', '-nowarn', '-Xmaxerrs', '100000', '-encoding', 'UTF-8',
                        '-d', 'target/fp-classes', '-cp', cp + ':' + aall, '@target/fp-files.txt'], capture_output=True, text=True)
    bad = set(m.group(1) for m in re.finditer(r'^(\S+\.java):\d+: error', r.stderr, re.M))
    bad_src = set(b for b in bad if b.startswith('src/main/java/'))
    dispatchers -= bad  # a dispatcher of a class left out goes with it
    other = bad - bad_src - set(f for f in bad if f.startswith('target/generated-sources/annotations/'))
    print(f'round {round_}: {len(files)} files, {len(bad_src)} failing sources, other failing: {sorted(other)[:10]}', file=sys.stderr)
    if other:
        print(r.stderr[:5000]); sys.exit(1)
    if not bad_src:
        break
    excluded |= bad_src
print(f'compiles: {len(srcs) - len(excluded)} of {len(srcs)}', file=sys.stderr)
with open('build/excluded-sources.txt', 'w') as f:
    f.write('# src/main/java files that do not compile yet (Ant patterns, relative to src/main/java); README says why\n')
    for k in kt_out:
        f.write(k + '\n')
    for e in sorted(excluded):
        f.write(e.replace('src/main/java/', '') + '\n')
