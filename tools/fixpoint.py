#!/usr/bin/env python3
"""Largest set of the tree's .java files that compiles together (no -sourcepath): drop files with errors, repeat.
usage: fixpoint.py TREE OUT_LIST [extra classpath]   (TREE has src/main/java and stubs)"""
import os, re, subprocess, sys
tree, outlist = sys.argv[1], sys.argv[2]
extra = sys.argv[3] if len(sys.argv) > 3 else ''
cp = open("/work/cp/jars.txt").read().strip() + ":/work/cp/aarclasses:" + os.environ.get("RCP", "/work/cp/mvnR") + (":" + extra if extra else "")
files = []
for root in ('src/main/java', 'stubs'):
    for d, _, fs in os.walk(os.path.join(tree, root)):
        for f in fs:
            if f.endswith('.java') and not re.search(r'\.\d+\.java$', f) and not f.startswith('ChatAdapterXXTTest$'):
                files.append(os.path.relpath(os.path.join(d, f), tree))
skip = set(l.strip() for l in open(os.environ['SKIP']) if l.strip()) if os.environ.get('SKIP') else set()
GEN_R = ['src/main/java/com/zentaria/iportalandroid/R.java', 'src/main/java/org/geometerplus/zlibrary/R.java', 'src/main/java/com/luseen/autolinklibrary/R.java', 'src/main/java/com/mitetor/library/R.java']
files = [f for f in files if f not in skip and f not in GEN_R]
out = '/tmp/fixpoint-out'
it = 0
why = {}                      # file -> (its first error, the round it was dropped in)
while True:
    it += 1
    subprocess.run(['rm', '-rf', out]); os.makedirs(out)
    with open('/tmp/fixpoint-files', 'w') as fh: fh.write('\n'.join(files))
    r = subprocess.run(['javac', '-J-Xmx8g', '-proc:none', '-nowarn', '-Xmaxerrs', '1000000', '-encoding', 'UTF-8', '--release', '8',
                        '-cp', cp, '-d', out, '@/tmp/fixpoint-files'], cwd=tree, capture_output=True, text=True)
    bad = set()
    lines = r.stderr.splitlines()
    for k, line in enumerate(lines):
        m = re.match(r'^(\S+\.java):\d+: error: (.*)', line)
        if m:
            f = os.path.relpath(os.path.join(tree, m.group(1)), tree) if not m.group(1).startswith('/') else os.path.relpath(m.group(1), tree)
            bad.add(f)
            sym = next((l.strip() for l in lines[k + 1:k + 5] if l.strip().startswith('symbol:')), '')
            why.setdefault(f, (m.group(2) + (' (' + re.sub(r'\s+', ' ', sym) + ')' if sym else ''), it))
    print('iteration', it, 'files', len(files), 'with errors', len(bad), flush=True)
    if not bad:
        if r.returncode != 0: print(r.stderr[-3000:])
        break
    files = [f for f in files if f not in bad]
open(outlist, 'w').write('\n'.join(sorted(files)) + '\n')
open(outlist + '.why', 'w').write(''.join('%s\t%d\t%s\n' % (f, w[1], w[0]) for f, w in sorted(why.items())))
