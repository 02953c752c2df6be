#!/usr/bin/env python3
"""Recomputes the left-out list in pom.xml (between BEGIN left-out and END left-out).

Usage: python3 build/left-out.py [--empty] [passes]
Starts from the list in pom.xml (or from an empty one with --empty), compiles, adds each source
file that has an error (with its first error as the reason), and repeats until the build passes.
A reason that the list already gives a file is kept, with --empty too.
"""
import html
import os
import re
import subprocess
import sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
POM = os.path.join(ROOT, 'pom.xml')
ERROR = re.compile(r'ERROR\S* ' + re.escape(ROOT) + r'/target/compiled-sources/(\S+?\.(?:kt|java))'
                   r'(?::\s*\(\d+, \d+\)|:\[\d+,\d+\])\s*(.*)')


def read_list():
    pom = open(POM).read()
    block = pom[pom.index('<!-- BEGIN left-out -->'):pom.index('<!-- END left-out -->')]
    return {m.group(1): html.unescape(m.group(2))
            for m in re.finditer(r'<exclude name="([^"]+)"/> <!-- (.*?) -->', block)}


def write_list(left_out):
    pom = open(POM).read()
    begin, end = pom.index('<!-- BEGIN left-out -->'), pom.index('<!-- END left-out -->')
    indent = ' ' * 40
    lines = ''.join(f'{indent}<exclude name="{name}"/> <!-- {html.escape(why.replace("--", "- -"))} -->\n'
                    for name, why in sorted(left_out.items()))
    open(POM, 'w').write(pom[:begin] + '<!-- BEGIN left-out -->\n' + lines + indent + pom[end:])


def main():
    args = [a for a in sys.argv[1:] if a != '--empty']
    written = read_list()
    left_out = {} if '--empty' in sys.argv else dict(written)
    for count in range(int(args[0]) if args else 40):
        write_list(left_out)
        run = subprocess.run(['mvn', '-q', '-o', 'compile'], cwd=ROOT, capture_output=True, text=True)
        if run.returncode == 0:
            print(f'compiles with {len(left_out)} files left out')
            return 0
        new = {}
        for m in ERROR.finditer(run.stdout + run.stderr):
            if m.group(1) not in left_out:
                new.setdefault(m.group(1), written.get(m.group(1), m.group(2).strip()[:90]))
        if not new:
            print((run.stdout + run.stderr)[-3000:])
            return 1
        left_out.update(new)
        print(f'pass {count}: {len(new)} more files left out', flush=True)
    return 1


if __name__ == '__main__':
    sys.exit(main())
