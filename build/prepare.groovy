// Build step run by gmavenplus before compiling: puts the classes of every AAR on the class path,
// stages src/main/java less build/excluded-sources.txt with the stand-ins, adds the server
// replacement to the test sources, links the resources with aapt2 and writes the R classes and
// Robolectric's test_config.properties.
import groovy.ant.AntBuilder
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def base = project.basedir
def target = new File(project.build.directory)
def aarDir = new File(target, 'aar')
def ant = new AntBuilder()
ant.project.buildListeners[0].messageOutputLevel = 1
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
jarHandler.extension = 'jar'
jarHandler.language = 'java'

// Libraries built on the old support library (ARouter, SmartRefreshLayout) get their class
// references rewritten to AndroidX; ARouter's route processor also names the support Fragment as a
// string constant.
def supportPrefixes = [
        'android/support/annotation/'                   : 'androidx/annotation/',
        'android/support/design/widget/AppBarLayout'    : 'com/google/android/material/appbar/AppBarLayout',
        'android/support/design/widget/CoordinatorLayout': 'androidx/coordinatorlayout/widget/CoordinatorLayout',
        'android/support/v4/app/Fragment'               : 'androidx/fragment/app/Fragment',
        'android/support/v4/app/Activity'               : 'androidx/core/app/Activity',
        'android/support/v4/content/'                   : 'androidx/core/content/',
        'android/support/v4/view/ViewPager'             : 'androidx/viewpager/widget/ViewPager',
        'android/support/v4/view/'                      : 'androidx/core/view/',
        'android/support/v4/widget/NestedScrollView'    : 'androidx/core/widget/NestedScrollView',
        'android/support/v7/widget/RecyclerView'        : 'androidx/recyclerview/widget/RecyclerView']
def toAndroidx = { String name ->
    def hit = supportPrefixes.find { name.startsWith(it.key) }
    hit ? hit.value + name.substring(hit.key.length()) : name
}
def jetify = { File jar, File out ->
    if (out.exists()) return out
    def remapper = new org.objectweb.asm.commons.Remapper() {
        String map(String name) { toAndroidx(name) }
        Object mapValue(Object value) {
            (value instanceof String && value.startsWith('android.support.')) ? toAndroidx(value.replace('.', '/')).replace('/', '.') : super.mapValue(value)
        }
    }
    def zin = new java.util.zip.ZipFile(jar)
    out.withOutputStream { os ->
        def zout = new java.util.zip.ZipOutputStream(os)
        zin.entries().each { e ->
            def bytes = zin.getInputStream(e).bytes
            if (e.name.endsWith('.class')) {
                def w = new org.objectweb.asm.ClassWriter(0)
                new org.objectweb.asm.ClassReader(bytes).accept(new org.objectweb.asm.commons.ClassRemapper(w, remapper), 0)
                bytes = w.toByteArray()
            }
            zout.putNextEntry(new java.util.zip.ZipEntry(e.name))
            zout.write(bytes)
            zout.closeEntry()
        }
        zout.close()
    }
    out
}
def jetified = ['arouter-api', 'refresh-layout-kernel', 'refresh-header-classics', 'refresh-footer-classics', 'refresh-drawable-paint']

// The route processor runs from a rewritten copy installed in the local repository as version
// <version>-androidx (the pom's annotationProcessorPaths name it).
def compilerVersion = project.properties['arouter.version']
def repo = new File(session.localRepository.basedir, 'com/alibaba/arouter-compiler')
def androidxDir = new File(repo, compilerVersion + '-androidx')
def androidxJar = new File(androidxDir, "arouter-compiler-${compilerVersion}-androidx.jar")
if (!androidxJar.exists()) {
    androidxDir.mkdirs()
    jetify(new File(repo, "${compilerVersion}/arouter-compiler-${compilerVersion}.jar"), androidxJar)
    new File(androidxDir, "arouter-compiler-${compilerVersion}-androidx.pom").text =
            new File(repo, "${compilerVersion}/arouter-compiler-${compilerVersion}.pom").text
                    .replaceFirst("<version>${compilerVersion}</version>", "<version>${compilerVersion}-androidx</version>")
}

// 1. AARs: unpack, put classes.jar (and libs/*.jar) on the class path, keep res/ and the package name.
def aarRes = []
def aarPackages = []
def extraJars = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(aarDir, "${a.groupId}-${a.artifactId}-${a.version}")
    if (!dir.exists()) ant.unzip(src: a.file, dest: dir)
    def classes = new File(dir, 'classes.jar')
    if (!classes.exists()) ant.jar(destfile: classes, whenmanifestonly: 'create') { fileset(dir: dir, includes: 'nothing') }
    if (a.artifactId in jetified) classes = jetify(classes, new File(dir, 'classes-androidx.jar'))
    a.file = classes
    a.artifactHandler = jarHandler
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { extraJars << it }
    def res = new File(dir, 'res')
    if (res.exists() && res.list().length > 0) aarRes << res
    def m = new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/
    if (m.find()) aarPackages << m.group(1)
}
project.properties['aar.libs'] = extraJars.join(File.pathSeparator)
extraJars.each { jar ->
    def a = new org.apache.maven.artifact.DefaultArtifact('aar.libs', jar.name, '1', 'compile', 'jar', null, jarHandler)
    a.file = jar
    project.artifacts << a
}

// 2. Staging: src/main/java less the excluded patterns, plus the stand-ins of stubs/.
def staged = new File(target, 'staged-java')
ant.delete(dir: staged, quiet: true)
def excluded = new File(base, 'build/excluded-sources.txt').readLines()*.trim().findAll { it && !it.startsWith('#') }
ant.copy(todir: staged) {
    // Ant reads $$ in an attribute as one $
    fileset(dir: new File(base, 'src/main/java')) { excluded.each { exclude(name: it.replace('$', '$$')) } }
}
// The server replacement is no part of the app: only the tests and the start command use it.
new File(base, 'stubs').eachDir { d ->
    if (new File(d, 'src').exists() && d.name != 'server') ant.copy(todir: staged) { fileset(dir: new File(d, 'src')) }
}
project.compileSourceRoots.clear()
project.addCompileSourceRoot(staged.path)
project.addTestCompileSourceRoot(new File(base, 'stubs/server/src').path)

// 3. Resources: aapt2 compile each res folder, link them into one resource APK, write R.
def aapt2 = 'aapt2'
def framework = '/usr/share/android-framework-res/framework-res.apk'
def flatDir = new File(target, 'aapt2-flat')
ant.delete(dir: flatDir, quiet: true)
flatDir.mkdirs()
def run = { List cmd ->
    def p = cmd.collect { it.toString() }.execute()
    def out = new StringBuffer(), err = new StringBuffer()
    p.waitForProcessOutput(out, err)
    if (p.exitValue() != 0) throw new RuntimeException("${cmd.take(3).join(' ')} failed:\n$out\n$err")
}
def flats = []
(aarRes + [new File(base, 'src/main/res')]).eachWithIndex { res, i ->
    def zip = new File(flatDir, "res${String.format('%03d', i)}.zip")
    run([aapt2, 'compile', '--dir', res, '-o', zip])
    flats << zip
}
def rDir = new File(target, 'generated-sources/r')
ant.delete(dir: rDir, quiet: true)
rDir.mkdirs()
def apk = new File(target, 'resources.ap_')
def appPackage = 'com.belbevik.sd'
def otherR = new File(base, 'build/r-packages.txt').readLines()*.trim().findAll { it && !it.startsWith('#') }
def link = [aapt2, 'link', '-I', framework, '--manifest', new File(base, 'src/main/AndroidManifest.xml'),
            '-o', apk, '--java', rDir, '--auto-add-overlay', '--no-version-vectors',
            '-A', new File(base, 'src/main/assets')]
def extra = (aarPackages + otherR.findAll { !it.endsWith('.R2') }.collect { it - ~/\.R$/ }).unique() - appPackage
if (extra) link += ['--extra-packages', extra.join(':')]
flats.each { link += ['-R', it] }
run(link)
// ButterKnife's R2 classes: the same ids under the name R2.
def appR = new File(rDir, appPackage.replace('.', '/') + '/R.java').text
otherR.findAll { it.endsWith('.R2') }.each { r2 ->
    def pkg = r2 - ~/\.R2$/
    def f = new File(rDir, pkg.replace('.', '/') + '/R2.java')
    f.parentFile.mkdirs()
    f.text = appR.replaceFirst(/package [\w.]+;/, "package $pkg;").replaceFirst(/public final class R \{/, 'public final class R2 {')
}
project.addCompileSourceRoot(rDir.path)

// 4. Robolectric reads the linked resources through test_config.properties.
def cfg = new File(target, 'test-classes/com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = """android_resource_apk=${apk.path}
android_merged_manifest=${new File(base, 'src/main/AndroidManifest.xml').path}
android_merged_assets=${new File(base, 'src/main/assets').path}
android_custom_package=$appPackage
"""

// The compile class path, for running javac by hand while working.
new File(target, 'classpath.txt').text = project.compileClasspathElements.join(File.pathSeparator)
