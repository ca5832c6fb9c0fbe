/*
 * An annotation processor step that gathers every class annotated with SceneSdkDoLaunch and writes
 * a single generated Java source file listing them. The first annotated class fixes the package
 * and simple name used in the generated code: its superclass chain is walked up to the class whose
 * direct parent has a given qualified name. The source text is assembled from formatted string
 * pieces, with the first collected class handled apart from the rest, and written through the
 * Filer under a fixed class name. Progress notes and errors go to the Messager.
 */
package unnamed;

import com.obraren.sceneadsdk.processor.annotation.SceneSdkDoLaunch;

import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.TypeKind;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;
import javax.tools.Diagnostic;
import javax.tools.JavaFileObject;

import com.zensaza.app.CipherUtils;

public class SceneSdkLaunchProcessor extends BaseProcessor {

    public SceneSdkLaunchProcessor(Types typeUtils, Filer filer, Elements elementUtils, Messager messager) {
        super(typeUtils, filer, elementUtils, messager);
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        //获取被注解的元素集合
        Set<? extends Element> doLaunchElements = roundEnv.getElementsAnnotatedWith(SceneSdkDoLaunch.class);
        // Returning false when nothing is annotated leaves the annotation unclaimed and writes no
        // file; this also covers later rounds that find no new elements.
        if (doLaunchElements.size() <= 0) {
            return false;
        }
        List<String> sdkLaunchClassList = new ArrayList<>();

        TypeElement launchTypeElement;
        String packageName = "";
        String superName = "";
        for (Element element : doLaunchElements) {
            // A non-class element gets an error message and is skipped, so it never enters the
            // generated list.
            if (element.getKind() != ElementKind.CLASS) {
                messager.printMessage(Diagnostic.Kind.ERROR, String.format(CipherUtils.decrypt(""), SceneSdkDoLaunch.class
                        .getSimpleName()));
                continue;
            }

            TypeElement typeElement = (TypeElement) element;

            //沿父类链查找直接继承指定基类的类
            if (packageName == null || packageName.equals("")) {
                // Only the first valid class sets packageName and superName; later classes just
                // add their qualified names.
                launchTypeElement = typeElement;
                // The walk stops at the class whose direct parent matches the name. If no ancestor
                // matches, it ends at the root of the chain, whose superclass kind is NONE.
                while (launchTypeElement.getSuperclass().getKind() != TypeKind.NONE) {
                    TypeElement superTypeElement = (TypeElement) typeUtils.asElement(launchTypeElement.getSuperclass());
                    if (CipherUtils.decrypt("").equals(superTypeElement.getQualifiedName().toString())) {
                        break;
                    }
                    launchTypeElement = superTypeElement;
                }
                packageName = elementUtils.getPackageOf(launchTypeElement).toString();
                superName = launchTypeElement.getSimpleName().toString();
            }

            //添加到sdkLaunchClassList中
            sdkLaunchClassList.add(typeElement.getQualifiedName().toString());
        }

        String clazzName = CipherUtils.decrypt("");

        StringBuilder builder = new StringBuilder();
        builder.append(CipherUtils.decrypt(""));
        builder.append(CipherUtils.decrypt(""));
        builder.append(String.format(CipherUtils.decrypt(""), packageName, superName));
        builder.append(String.format(CipherUtils.decrypt(""), clazzName));
        builder.append(String.format(CipherUtils.decrypt(""), superName));
        builder.append(CipherUtils.decrypt(""));
        builder.append(CipherUtils.decrypt(""));
        builder.append(CipherUtils.decrypt(""));
        builder.append(CipherUtils.decrypt(""));
        // The first class goes into its own formatted piece followed by two superName pieces; each
        // later class gets its own piece plus two fixed ones.
        builder.append(String.format(CipherUtils.decrypt(""), sdkLaunchClassList.get(0)));
        builder.append(String.format(CipherUtils.decrypt(""), superName));
        builder.append(String.format(CipherUtils.decrypt(""), superName));
        for (int i = 1; i < sdkLaunchClassList.size(); i++) {
            builder.append(String.format(CipherUtils.decrypt(""), sdkLaunchClassList.get(i)));
            builder.append(CipherUtils.decrypt(""));
            builder.append(CipherUtils.decrypt(""));
        }
        builder.append(CipherUtils.decrypt(""));
        builder.append(CipherUtils.decrypt(""));

        // The file is written only after the whole text is built. Any exception, such as a second
        // createSourceFile for the same name in one compilation, is reported as an error and the
        // method returns false.
        try {
            messager.printMessage(Diagnostic.Kind.NOTE, CipherUtils.decrypt(""));
            // generate class file
            JavaFileObject jfo = filer.createSourceFile(CipherUtils.decrypt("") + clazzName);
            Writer writer = jfo.openWriter();
            writer.write(builder.toString());
            writer.flush();
            writer.close();
            messager.printMessage(Diagnostic.Kind.NOTE, CipherUtils.decrypt(""));
            return true;
        } catch (Exception e) {
            messager.printMessage(Diagnostic.Kind.ERROR, e.getMessage());
        }
        return false;
    }
}
