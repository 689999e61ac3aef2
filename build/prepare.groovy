// Runs in generate-sources (gmavenplus): lays out the sources the build compiles, puts each AAR's
// classes.jar on the class paths in place of the .aar, and runs the resource step (build/aapt.sh).
import java.nio.file.*
import java.util.zip.ZipFile

def base = project.basedir
def buildDir = new File(project.build.directory)
def src = new File(base, 'src/main/java')
def buildSrc = new File(project.properties['build.src'])

// 1. What stays out of the build: one path (folder or file under src/main/java or stubs/java; a
// trailing * matches any ending) a line, then its reason.
def outList = new File(System.getProperty('out.list') ?: project.properties['out.list'] ?: "$base/build/out-of-build.txt")
def out = outList.exists() ? outList.readLines().collect { it.trim() }.findAll { it && !it.startsWith('#') }
        .collect { it.split(/\s+/)[0].replaceAll('/+$', '') } : []
def isOut = { String rel -> out.any { it.endsWith("*") ? rel.startsWith(it[0..-2]) : (rel == it || rel.startsWith(it + "/")) } }

buildSrc.deleteDir()
buildSrc.mkdirs()
def copied = [] as Set
src.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = src.toPath().relativize(f.toPath()).toString()
    if ((rel.endsWith('.java') || rel.endsWith('.kt')) && !isOut(rel)) {
        def to = new File(buildSrc, rel)
        to.parentFile.mkdirs()
        Files.copy(f.toPath(), to.toPath())
        copied << rel
    }
}
def stubs = new File(base, 'stubs/java')
if (stubs.isDirectory()) {
    stubs.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        def rel = stubs.toPath().relativize(f.toPath()).toString()
        if (isOut(rel)) return
        def to = new File(buildSrc, rel)
        to.parentFile.mkdirs()
        Files.copy(f.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING)
    }
}

// How many of the first commit's source files the build compiles.
try {
    def root = ['git', '-C', base.path, 'rev-list', '--max-parents=0', 'HEAD'].execute().text.trim().split('\n')[-1]
    def first = ['git', '-C', base.path, 'ls-tree', '-r', '--name-only', root, 'src/main/java'].execute().text
            .readLines().findAll { it.endsWith('.java') || it.endsWith('.kt') }
            .collect { it.substring('src/main/java/'.length()) }
    log.info("First-commit source files compiled: ${first.count { copied.contains(it) }} of ${first.size()}")
} catch (Exception e) {
    log.info("First-commit source files compiled: unknown (${e.message})")
}

// 2. AARs: classes.jar replaces the .aar on every class path; res folders go to the resource step.
def aarDir = new File(buildDir, 'aar')
aarDir.mkdirs()
def resDirs = []
project.artifacts.findAll { it.type == 'aar' && it.file?.name?.endsWith('.aar') }.each { a ->
    def name = "${a.groupId}_${a.artifactId}_${a.version}"
    def jar = new File(aarDir, name + '.jar')
    def res = new File(aarDir, name + '/res')
    def zip = new ZipFile(a.file)
    try {
        if (!jar.exists()) {
            def e = zip.getEntry('classes.jar')
            if (e) { jar.withOutputStream { os -> os << zip.getInputStream(e) } }
            else { new java.util.jar.JarOutputStream(new FileOutputStream(jar)).close() }
        }
        def resEntries = zip.entries().toList().findAll { !it.directory && it.name.startsWith('res/') }
        if (resEntries) {
            if (!res.exists()) {
                resEntries.each { e ->
                    def to = new File(aarDir, name + '/' + e.name)
                    to.parentFile.mkdirs()
                    to.withOutputStream { os -> os << zip.getInputStream(e) }
                }
            }
            def manifest = zip.getEntry('AndroidManifest.xml')
            def pkg = manifest ? (zip.getInputStream(manifest).text =~ /package="([^"]+)"/).with { it.find() ? it.group(1) : null } : null
            if (pkg) resDirs << "$pkg ${res.absolutePath}"
        }
    } finally {
        zip.close()
    }
    a.file = jar
    // The aar type is not put on class paths; hand the jar on as a Java library.
    def handler = new org.apache.maven.artifact.handler.DefaultArtifactHandler('aar')
    handler.extension = 'aar'
    handler.language = 'java'
    handler.addedToClasspath = true
    a.artifactHandler = handler
}
new File(aarDir, 'res-dirs.txt').text = resDirs.join('\n') + (resDirs ? '\n' : '')

// 3. Resources: aapt writes R and the resource package that Robolectric loads.
def aapt = new File(base, 'build/aapt.sh')
if (aapt.exists() && new File(base, 'src/main/AndroidManifest.xml').exists()) {
    def p = new ProcessBuilder('bash', aapt.path, buildDir.absolutePath).directory(base).inheritIO().start()
    if (p.waitFor() != 0) throw new RuntimeException('the resource step (build/aapt.sh) failed')
}
